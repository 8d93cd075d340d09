package com.ads.sdk;

import android.content.Context;

/** Base of the config objects over .prop files (see ConfigReader): keeps the application context. */
public class BaseConfig {
    protected final Context context;

    public BaseConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
