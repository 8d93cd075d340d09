package com.miletix.filesgo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Main-thread watchdog: a daemon thread posts a tick to the main Looper every few seconds and, when the
 * last tick has not run by the next check, logs that the main thread is stuck together with its stack.
 */
public class MainThreadWatcher {
    private static final String TAG = "MainThreadWatcher";
    private static final long INTERVAL_MS = 5000;
    private static volatile long ticks;
    private static Thread thread;

    public static synchronized void start() {
        if (thread != null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                ticks++;
            }
        };
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long seen = -1;
                while (true) {
                    long now = ticks;
                    if (now != seen) {
                        seen = now;
                        mainHandler.post(tick);
                    } else {
                        Throwable stack = new Throwable("main thread stack");
                        stack.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                        Log.w(TAG, "main thread has not answered for " + INTERVAL_MS + " ms", stack);
                    }
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "MainThreadWatcher");
        thread.setDaemon(true);
        thread.start();
    }
}
