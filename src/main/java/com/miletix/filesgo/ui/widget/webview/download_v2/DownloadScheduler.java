package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;

import com.apollo.downloadlibrary.DownloadManager;

/** Starts again the downloads that wait for a network or for Wi-Fi. */
public class DownloadScheduler {
    private static DownloadScheduler instance;
    private final Context context;

    private DownloadScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadScheduler(context);
        }
        return instance;
    }

    /** reason tells what called ("by_time" for the periodic job); false resumes nothing. */
    public void schedule(boolean resumeWaiting, String reason) {
        if (resumeWaiting) {
            DownloadManager.getInstance(context).resumeWaiting();
        }
    }
}
