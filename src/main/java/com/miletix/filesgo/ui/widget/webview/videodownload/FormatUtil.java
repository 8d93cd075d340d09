/*
 * Turns a byte count into display text through SizeFormatter; formatSize gives the same result as
 * formatBytes.
 */
package com.miletix.filesgo.ui.widget.webview.videodownload;

import clean.SizeFormatter;

public class FormatUtil {
    public static String formatBytes(long bytes) {
        return SizeFormatter.format(bytes, "0 B").toString();
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes);
    }
}
