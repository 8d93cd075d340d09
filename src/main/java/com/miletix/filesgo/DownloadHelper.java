package com.miletix.filesgo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.apollo.downloadlibrary.DownloadListener;
import com.apollo.downloadlibrary.DownloadServiceManager;
import com.ads.sdk.AppEnv;
import com.nox.update.BaseDownloader;
import com.okdownload.DownloadInfo;

import java.io.File;

/**
 * Adapts DownloadServiceManager to BaseDownloader. It queues requests, queries status by id, and
 * relays listener events as notify calls.
 */
public class DownloadHelper extends BaseDownloader {

    private boolean listenerRegistered = false;

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStarted(long id) {
            notifyDownloadStart(id);
        }

        @Override
        public void onCanceled(long id) {
        }

        @Override
        public void onCreated(long id) {
            notifyDownloadCreate(id);
        }

        @Override
        public void onProgress(DownloadInfo info) {
            if (info != null) {
                // Progress, success and failure cast the id to int. Start, create, pause and wait
                // pass it as a long.
                notifyProgressChanged((int) info.id, info.currentBytes, info.totalBytes);
            }
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            notifyDownloadSuccess((int) info.id, info.localPath);
        }

        @Override
        public void onPaused(DownloadInfo info) {
            notifyDownloadPaused(info.id);
        }

        @Override
        public void onFailed(DownloadInfo info) {
            if (info != null) {
                notifyDownloadFailed((int) info.id, info.errorMessage);
            }
        }

        @Override
        public void onWaiting(DownloadInfo info) {
            if (info != null) {
                notifyDownloadOnWait(info.id, info.waitReason);
            }
        }

        @Override
        public void onResumed(DownloadInfo info) {
        }

    };

    public DownloadHelper() {
        // listenerRegistered belongs to each instance, so every new DownloadHelper adds its own
        // listener once.
        synchronized (DownloadHelper.class) {
            registerDownloadListener(AppEnv.getContext());
        }
    }

    private void registerDownloadListener(Context context) {
        synchronized (this) {
            if (!listenerRegistered) {
                listenerRegistered = true;
                DownloadServiceManager.getInstance(context).addListener(downloadListener);
            }
        }
    }

    @Override
    public long enqueue(Context context, String uri, String fileName,
                        String title, boolean notification, boolean wifiOnly) {
        // This overload always queues the file with the APK MIME type.
        return enqueue(context, uri, fileName, title, "application/vnd.android.package-archive", notification, wifiOnly);
    }

    @Override
    public long enqueue(Context context, String uri, String fileName, String title, String mimeType, boolean notification, boolean wifiOnly) {
        DownloadServiceManager mDownloadServiceManager = DownloadServiceManager
                .getInstance(context);
        Uri downloadUri = Uri.parse(uri);
        DownloadServiceManager.Request request = new DownloadServiceManager.Request(downloadUri);
        // Remove a previous file with the same name
        File saveFile = new File(getNeptuneDownloadDir(context), fileName);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        request.setDestination(getNeptuneDownloadDir(context),
                fileName);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(notification ? 2
                : 1);

        int allowedNetworkTypes = wifiOnly ? 2 : -1;
        request.setAllowedNetworkTypes(allowedNetworkTypes);
        request.setTitle(title);
        request.setMimeType(mimeType);
        return mDownloadServiceManager.enqueue(request);
    }

    @Override
    public void cancel(Context context, long downloadId) {
        DownloadServiceManager.getInstance(context).remove(
                new long[]{downloadId});
    }

    @Override
    public int queryDownloadStatus(Context context, long downloadId) {
        DownloadServiceManager.Query query = new DownloadServiceManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = DownloadServiceManager.getInstance(context).query(query);
        // 16 is what statusFailed() reports, so a null cursor or an unknown id reads as failed.
        int status = 16;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor
                        .getColumnIndex("status"));
            }
            cursor.close();
        }
        return status;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        DownloadServiceManager.Query query = new DownloadServiceManager.Query();
        query.setFilterById(downloadId);
        String fileName = null;
        Cursor cursor = DownloadServiceManager.getInstance(context).query(query);
        // The path comes from the local_uri column. If there is no row or the path is empty, the
        // method returns null.
        if (cursor != null && cursor.moveToFirst()) {
            Uri fileUri = Uri
                    .parse(cursor.getString(cursor
                            .getColumnIndex("local_uri")));
            fileName = fileUri.getPath();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new File(fileName);
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {
        // Negative ids return false without querying.
        if (downloadId < 0) {
            return false;
        }

        DownloadServiceManager.Query query = new DownloadServiceManager.Query();
        query.setFilterById(downloadId);
        boolean isRunning = false;
        Cursor cursor = DownloadServiceManager.getInstance(context).query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                isRunning = isDownloading(status);
            }
            cursor.close();
        }
        return isRunning;
    }

    @Override
    public boolean isDownloaded(Context context, long downloadId) {
        // Negative ids return false without querying.
        if (downloadId < 0) {
            return false;
        }

        DownloadServiceManager.Query query = new DownloadServiceManager.Query();
        query.setFilterById(downloadId);
        boolean downloaded = false;
        Cursor cursor = DownloadServiceManager.getInstance(context).query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                // 8 matches statusFinish().
                downloaded = status == 8;
            }
            cursor.close();
        }
        return downloaded;
    }

    @Override
    public int statusFailed() {
        return 0x10;
    }

    @Override
    public int statusFinish() {
        return 0x8;
    }

    @Override
    public int statusPause() {
        return 0x4;
    }

    @Override
    public int statusStart() {
        return 0x2;
    }

    @Override
    public boolean isDownloading(int status) {
        // 2 and 4 are what statusStart() and statusPause() report, so a paused download still
        // counts as downloading. 8 (finished) and 16 (failed) do not count.
        boolean isRunning = status == 1
            || status == 2
            || status == 4
            || status == 32
            || status == 64;
        return isRunning;
    }
}
