package com.ads.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** A weak reference to the live main activity. */
public class MainActivityHolder {

    private static WeakReference<Activity> activityRef;

    public static void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Clears the reference only if it still points at this activity. */
    public static void detach(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }

    public static Activity get() {
        return activityRef != null ? activityRef.get() : null;
    }
}
