/*
 * Gives the notification SDK the context this provider was built with, the app's channel id and a
 * small icon.
 */
package com.ads.sdk;

import android.content.Context;

import com.lib.notification.NotificationSdk;

/**
 * Tells the notification SDK the app's channel and small icon.
 */
public class NotificationConfigProvider implements NotificationSdk.ConfigProvider {
    private final Context context;

    public NotificationConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getChannelId() {
        return NotificationHelper.CHANNEL_ID;
    }

    @Override
    public int getSmallIconRes() {
        // The small icon is the application icon declared in the manifest, read from
        // ApplicationInfo.
        return context.getApplicationInfo().icon;
    }
}
