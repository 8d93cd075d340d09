package com.baselib.utils;

import android.os.SystemClock;

/** Tells a second tap within 500 ms of the last one, so it can be ignored. */
public class ClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
