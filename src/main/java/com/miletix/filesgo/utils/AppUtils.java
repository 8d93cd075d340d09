package com.miletix.filesgo.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class AppUtils {
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
    }

    public static Context getContext() {
        return appContext;
    }
}
