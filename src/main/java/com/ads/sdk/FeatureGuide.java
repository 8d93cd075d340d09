package com.ads.sdk;

import android.app.Application;

/**
 * The feature guide of the main process. Its guides are not in this fragment; init only keeps the
 * Application.
 */
public class FeatureGuide {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
