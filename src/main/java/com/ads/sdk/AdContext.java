package com.ads.sdk;

import android.app.Application;
import android.content.Context;

/** The application context, as the ad and pay code reaches it. */
public class AdContext {

    public static Context getContext() {
        return AppEnv.getContext();
    }

    public static Application getApplication() {
        return AppEnv.getAppContext();
    }
}
