// Stand-in for the maker's "nox" update SDK (not served): the downloader the app gives the SDK for APKs.
package com.nox.update;

import android.content.Context;

import java.io.File;

public interface UpdateDownloader {
    long enqueue(Context context, String uri, String fileName, String title, boolean notification, boolean wifiOnly);

    long enqueue(Context context, String uri, String fileName, String title, String mimeType, boolean notification, boolean wifiOnly);

    void cancel(Context context, long downloadId);

    int queryDownloadStatus(Context context, long downloadId);

    File queryDownloadLocalFile(Context context, long downloadId);

    boolean isDownloading(Context context, long downloadId);

    boolean isDownloaded(Context context, long downloadId);

    int statusFailed();

    int statusFinish();

    int statusPause();

    int statusStart();

    boolean isDownloading(int status);
}
