package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.apollo.downloadlibrary.DownloadListener;
import com.apollo.downloadlibrary.DownloadManager;
import com.okdownload.DownloadInfo;

/**
 * Starts again the downloads that wait for a network or for Wi-Fi: while one waits, DownloadCompleteJobService
 * is scheduled with the network it needs (job id 1 any network, 2 unmetered), so the wait ends when that network
 * is back.
 */
public class DownloadScheduler {
    private static DownloadScheduler instance;
    private final Context context;

    private DownloadScheduler(Context context) {
        this.context = context.getApplicationContext();
        DownloadManager.getInstance(this.context).addListener(new DownloadListener() {
            @Override
            public void onDownloadPaused(DownloadInfo info) {
                schedule(false, "waiting");
            }
        });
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
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (DownloadInfo info : DownloadManager.getInstance(context).getAllTasks()) {
            if (info.status == 195 || info.status == 196) {
                int network = info.status == 196 ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY;
                jobs.schedule(new JobInfo.Builder(network, new ComponentName(context, DownloadCompleteJobService.class))
                        .setRequiredNetworkType(network).build());
            }
        }
    }
}
