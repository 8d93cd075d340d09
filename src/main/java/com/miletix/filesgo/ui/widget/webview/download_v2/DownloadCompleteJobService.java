/*
 * A scheduled job that asks DownloadScheduler to schedule with reason 'by_time' when remote config
 * returns 1, which is also the fallback value, then finishes at once.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.app.job.JobParameters;
import android.app.job.JobService;

import clean.RemoteConfig;

public class DownloadCompleteJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (RemoteConfig.getInt("", 1) == 1) {
            DownloadScheduler.getInstance(getApplicationContext()).schedule(true, "by_time");
        }
        // Returning false reports that no work is left running, and onStopJob returning false asks
        // not to be rescheduled.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
