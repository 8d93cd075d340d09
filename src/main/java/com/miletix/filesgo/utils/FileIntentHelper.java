/*
 * Builds a view Intent for a URI, taking the MIME type from the file name in the URI's last path
 * segment.
 */
package com.miletix.filesgo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;

/** The Intent that opens a file in the app that shows its type. */
public class FileIntentHelper {
    private static final FileIntentHelper INSTANCE = new FileIntentHelper();

    public static FileIntentHelper getInstance() {
        return INSTANCE;
    }

    public Intent getOpenFileIntent(Context context, Uri uri) {
        String type = WebDownloadUtil.getMimeType(uri.getLastPathSegment());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Lets the receiving app read the URI through this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
