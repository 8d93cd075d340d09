// Stand-in for the maker's start-up timing logger (com.tbu.lib.startuplogger, not served): records the start-up marks and logs how long each phase took, up to the first resume of the main activity.
package com.tbu.lib.startuplogger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public final class StartupLogger {
    private static final String TAG = "StartupLogger";

    private static long initTime;
    private static long attachDoneTime;
    private static long createStartTime;

    private StartupLogger() {
    }

    public static void init(final Application application, final Class<?> mainActivity) {
        initTime = SystemClock.uptimeMillis();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getClass() == mainActivity) {
                    Log.i(TAG, "main activity shown after " + (SystemClock.uptimeMillis() - initTime) + " ms");
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void markAttachDone() {
        attachDoneTime = SystemClock.uptimeMillis();
        Log.i(TAG, "attachBaseContext took " + (attachDoneTime - initTime) + " ms");
    }

    public static void markCreateStart() {
        createStartTime = SystemClock.uptimeMillis();
        Log.i(TAG, "attach to onCreate: " + (createStartTime - attachDoneTime) + " ms");
    }

    public static void markCreateDone() {
        long now = SystemClock.uptimeMillis();
        Log.i(TAG, "onCreate took " + (now - createStartTime) + " ms, total " + (now - initTime) + " ms");
    }
}
