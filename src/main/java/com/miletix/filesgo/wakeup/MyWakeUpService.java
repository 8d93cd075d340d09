package com.miletix.filesgo.wakeup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Wake-up entry registered with WusManager: starting it wakes the process; it does no work and
 * stops itself.
 */
public class MyWakeUpService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
