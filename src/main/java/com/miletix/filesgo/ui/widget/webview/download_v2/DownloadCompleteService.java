/*
 * A started service making the same DownloadScheduler call with reason 'by_time' when remote
 * config returns 1; START_STICKY asks the system to recreate it after it is killed.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import clean.RemoteConfig;

public class DownloadCompleteService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (RemoteConfig.getInt("", 1) == 1) {
            DownloadScheduler.getInstance(getApplicationContext()).schedule(true, "by_time");
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
