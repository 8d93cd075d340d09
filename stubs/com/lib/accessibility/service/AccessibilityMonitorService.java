// Stand-in for the maker's accessibility monitor library (com.lib.accessibility, not served): an AccessibilityService that reports its lifecycle and events to the static callback.
package com.lib.accessibility.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.res.Configuration;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityMonitorService extends AccessibilityService {

    public interface Callback {
        void onServiceCreated(Context context);

        void onConfigurationChanged(Context context, Configuration configuration);

        void onServiceConnected(Context context);

        void onServiceDestroyed(Context context);

        void onAccessibilityEvent(Context context, AccessibilityEvent event);
    }

    public static Callback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        Callback cb = callback;
        if (cb != null) {
            cb.onServiceCreated(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Callback cb = callback;
        if (cb != null) {
            cb.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Callback cb = callback;
        if (cb != null) {
            cb.onServiceConnected(this);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Callback cb = callback;
        if (cb != null) {
            cb.onAccessibilityEvent(this, event);
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        Callback cb = callback;
        if (cb != null) {
            cb.onServiceDestroyed(this);
        }
        super.onDestroy();
    }
}
