package com.ads.sdk;

import android.os.SystemClock;

/**
 * Earliest start-up hook: TrueApp calls init() from its static block, before the Application exists.
 * It only notes when the process began starting.
 */
public class AppInit {
    private static long startElapsedTime;

    public static void init() {
        if (startElapsedTime == 0) {
            startElapsedTime = SystemClock.elapsedRealtime();
        }
    }
}
