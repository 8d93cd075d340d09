// Stand-in for the maker's app-lock library (com.syvidor.applock, not served): keeps the app's config provider; it locks nothing.
package com.syvidor.applock;

import android.content.Context;

public final class AppLockManager {

    public interface ConfigProvider {
        Context getContext();
    }

    private static ConfigProvider provider;

    private AppLockManager() {
    }

    public static void setConfigProvider(ConfigProvider configProvider) {
        provider = configProvider;
    }
}
