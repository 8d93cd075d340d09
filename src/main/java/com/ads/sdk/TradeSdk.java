package com.ads.sdk;

import android.content.Context;

/**
 * Trade (commercial config) set-up for the main process; it keeps the application context.
 */
public class TradeSdk {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
