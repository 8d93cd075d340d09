/*
 * Gives the app-lock library its context by returning the Application passed in at construction.
 * The library therefore always receives the application context.
 */
package com.ads.sdk;

import android.app.Application;
import android.content.Context;

import com.syvidor.applock.AppLockManager;

/**
 * Gives the app-lock library the application context.
 */
public class AppLockConfigProvider implements AppLockManager.ConfigProvider {
    private final Application application;

    public AppLockConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public Context getContext() {
        return application;
    }
}
