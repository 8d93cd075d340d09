// Stand-in for the maker's "nox" update SDK (not served): base of the app's APK downloader; download events come back through notify*.
package com.nox.update;

import android.content.Context;
import android.util.Log;

import java.io.File;

public abstract class BaseDownloader implements UpdateDownloader {

    private static final String TAG = "NoxUpdate";

    // The SDK's own handling of these events (progress notification, install prompt) is not rebuilt: they are logged.
    protected void notifyDownloadCreate(long id) {
        Log.d(TAG, "download created " + id);
    }

    protected void notifyDownloadStart(long id) {
        Log.d(TAG, "download started " + id);
    }

    protected void notifyProgressChanged(int id, long currentBytes, long totalBytes) {
        Log.d(TAG, "download " + id + ": " + currentBytes + "/" + totalBytes);
    }

    protected void notifyDownloadSuccess(int id, String localPath) {
        Log.d(TAG, "download " + id + " done: " + localPath);
    }

    protected void notifyDownloadPaused(long id) {
        Log.d(TAG, "download paused " + id);
    }

    protected void notifyDownloadFailed(int id, String errorMessage) {
        Log.d(TAG, "download " + id + " failed: " + errorMessage);
    }

    protected void notifyDownloadOnWait(long id, int waitReason) {
        Log.d(TAG, "download " + id + " waiting, reason " + waitReason);
    }

    public File getNeptuneDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "neptune");
        dir.mkdirs();
        return dir;
    }
}
