/*
 * Opens the system image picker and turns the picked URI into a File. A file URI is used by its
 * path, and any other URI is queried for its MediaStore data column. A cancelled pick, a missing
 * URI, or a row with no path gives null.
 */
package com.soldenor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;

import clean.AppContext;

/** Picks a photo from the gallery (the input is the number to pick, 1); the result is its file, or null. */
public class PhotoPickerContract extends ActivityResultContract<Integer, File> {
    private Context context;

    @Override
    public Intent createIntent(Context context, Integer count) {
        // Kept because parseResult receives no Context; the application context is stored rather
        // than the launching activity.
        this.context = context.getApplicationContext();
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    @Override
    public File parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != android.app.Activity.RESULT_OK || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Falls back to the process-wide context when createIntent has not run on this instance.
        if (context == null) {
            context = AppContext.getContext();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() && c.getString(0) != null ? new File(c.getString(0)) : null;
        }
    }
}
