package com.ads.sdk;

import android.app.Application;

/**
 * Sets up the app's ad layer in the main process; it keeps the application the ad code works in.
 */
public class AdSdkInitializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
