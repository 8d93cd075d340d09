/*
 * Formats a byte count through SizeFormatter, passing "0 B" as its second argument.
 */
package com.baselib.utils;

import clean.SizeFormatter;

public class SizeUtils {
    public static String formatSize(long bytes) {
        return SizeFormatter.format(bytes, "0 B").toString();
    }
}
