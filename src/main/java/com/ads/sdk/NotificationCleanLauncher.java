/*
 * Starts the notification cleaner screen and passes the caller's source in the from-source extra.
 */
package com.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lib.notification.ui.NotificationCleanActivity;

/** Opens the notification SDK's cleaner screen. */
public class NotificationCleanLauncher {
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, NotificationCleanActivity.class).putExtra(StatisticConstants.KEY_FROM_SOURCE, from);
        // A non-Activity context has no task to start into, so the new-task flag is needed.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
