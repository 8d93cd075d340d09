package com.ads.sdk;

import android.app.Application;

/** The main process's app-state handler, kept by AppStateRegistry. */
public class AppStateHandler {

    private final Application application;

    public AppStateHandler(Application application) {
        this.application = application;
    }
}
