/*
 * Creates the app's default notification channel on API 26 and later. The channel is named with
 * the app's label and uses default importance. Later calls find the channel already there and
 * return.
 */
package com.ads.sdk;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Creates the app's default notification channel (Android 8 and up need one before posting).
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "filesgo_default";

    public static void initialize(Application application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
        // A channel that already exists is left as it is, so the user's own settings for it
        // survive repeated calls.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        CharSequence name = application.getApplicationInfo().loadLabel(application.getPackageManager());
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
