package com.ads.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the activity started last (App's lifecycle callbacks report every start). */
public class ActivityStartTracker {

    private static WeakReference<Activity> lastStarted;

    public static void onActivityStarted(Activity activity) {
        lastStarted = new WeakReference<>(activity);
    }
}
