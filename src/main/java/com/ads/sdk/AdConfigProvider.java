package com.ads.sdk;

import android.content.Context;

/**
 * The app's ad configuration source, registered with AdConfigRegistry.
 */
public class AdConfigProvider {
    private final Context context;

    public AdConfigProvider(Context context) {
        this.context = context;
    }
}
