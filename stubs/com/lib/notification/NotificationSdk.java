// Stand-in for the maker's notification SDK (com.lib.notification, not served): keeps the app's config provider; it posts nothing itself.
package com.lib.notification;

import android.content.Context;

public final class NotificationSdk {

    public interface ConfigProvider {
        Context getContext();

        String getChannelId();

        int getSmallIconRes();
    }

    private static ConfigProvider provider;

    private NotificationSdk() {
    }

    public static void init(ConfigProvider configProvider) {
        provider = configProvider;
    }
}
