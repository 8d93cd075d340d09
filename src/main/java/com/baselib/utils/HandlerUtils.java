/*
 * Shares a Handler bound to the main looper, so anything posted to it runs there.
 */
package com.baselib.utils;

import android.os.Handler;
import android.os.Looper;

/** The main thread's one Handler. */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN;
    }
}
