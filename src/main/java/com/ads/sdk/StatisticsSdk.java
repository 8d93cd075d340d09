package com.ads.sdk;

import android.content.Context;

/**
 * The app's statistics set-up: the channel it reports under and its debug flag.
 */
public class StatisticsSdk {
    private static Context context;
    private static String channel;
    private static boolean debug;

    public static void init(Context ctx, String appChannel) {
        context = ctx;
        channel = appChannel;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
