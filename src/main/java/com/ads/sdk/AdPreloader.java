package com.ads.sdk;

import android.app.Application;

/**
 * Ad preloading entry, started once the mediation SDK is set up. It keeps the application it preloads for.
 */
public class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();
    private Application application;

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }
}
