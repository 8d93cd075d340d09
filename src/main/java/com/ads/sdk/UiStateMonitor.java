/*
 * Counts started activities across the whole application, so only the steps between zero and one
 * started activity reach the callback. init builds the monitor and registers a lifecycle observer
 * that alone changes the counter; onChanged then reports visibility first and only afterwards asks
 * isInUi whether onUiStateChanged is needed. Activities started before init are not counted, and
 * the guard on stop keeps their later stops from taking the count below zero.
 */
package com.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any of the app's activities is visible (started). Each change is reported
 * through onVisibilityChanged; onUiStateChanged is called only when the new state differs from
 * the one the callback says it holds (isInUi), e.g. a stored state.
 */
public class UiStateMonitor {

    public interface Callback {
        void onVisibilityChanged(boolean visible);

        void onUiStateChanged(boolean inUi);

        boolean isInUi();
    }

    private final Callback callback;
    /**
     * Activities now between onStart and onStop; it is only touched on the main thread's lifecycle
     * callbacks.
     */
    private int startedCount;

    private UiStateMonitor(Callback callback) {
        this.callback = callback;
    }

    public static void init(Application application, Callback callback) {
        final UiStateMonitor monitor = new UiStateMonitor(callback);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value, so only 0 to 1 reports visible. Moving from
                // activity A to B starts B (1 to 2) before stopping A (2 to 1), so no false
                // "hidden" is reported.
                if (monitor.startedCount++ == 0) {
                    monitor.onChanged(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement reports hidden only when the last started activity stops.
                if (monitor.startedCount > 0 && --monitor.startedCount == 0) {
                    monitor.onChanged(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void onChanged(boolean visible) {
        callback.onVisibilityChanged(visible);
        // Compares with the callback's own state, so a repeated value, e.g. a stored true met by
        // visible true, does not call onUiStateChanged again.
        if (callback.isInUi() != visible) {
            callback.onUiStateChanged(visible);
        }
    }
}
