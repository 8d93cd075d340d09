// Stand-in for the maker's Wi-Fi guard library (com.albeno.wifi, not served): keeps the app's config provider; it watches no networks.
package com.albeno.wifi;

import android.content.Context;

public final class WifiGuard {

    public interface ConfigProvider {
        Context getContext();
    }

    private static ConfigProvider provider;

    private WifiGuard() {
    }

    public static void init(ConfigProvider configProvider) {
        provider = configProvider;
    }
}
