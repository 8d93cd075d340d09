package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content Uri that other apps may read, through the manifest's FileProvider; null for a missing file. */
public class FileUriUtil {
    public static Uri getUri(Context context, String authority, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String auth = authority != null ? authority : context.getPackageName() + ".fileprovider";
        try {
            return FileProvider.getUriForFile(context, auth, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
