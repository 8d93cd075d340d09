/*
 * One main-looper Handler, built at class load and shared through getInstance; the private
 * constructor stops others being made.
 */
package com.galmera.hulkadguidesdk.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared. */
public final class MainHandler extends Handler {
    private static final MainHandler INSTANCE = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }
}
