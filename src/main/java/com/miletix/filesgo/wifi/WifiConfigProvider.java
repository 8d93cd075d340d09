package com.miletix.filesgo.wifi;

import android.content.Context;

import com.albeno.wifi.WifiGuard;

/**
 * Gives the Wi-Fi guard library the application context.
 */
public class WifiConfigProvider implements WifiGuard.ConfigProvider {
    private final Context context;

    public WifiConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
