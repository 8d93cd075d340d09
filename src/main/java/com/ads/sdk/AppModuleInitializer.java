package com.ads.sdk;

import android.app.Application;

/**
 * Runs once per process after the product ids are registered. What the original set up here is
 * not in this fragment; it only records that the process is initialised.
 */
public class AppModuleInitializer {

    private static Application application;

    public static synchronized void init(Application app) {
        if (application == null) {
            application = app;
        }
    }
}
