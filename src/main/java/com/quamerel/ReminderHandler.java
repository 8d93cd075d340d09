/*
 * Turns a reminder intent into one of two things. An intent with the reminder-click action opens
 * the app's launch screen. Any other intent posts a notification whose tap fires that same launch
 * intent. The notification always uses NOTIFICATION_ID, so a new reminder replaces one still
 * showing instead of stacking.
 */
package com.quamerel;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ads.sdk.NotificationHelper;
import com.miletix.filesgo.R;

/**
 * A due reminder becomes a notification; tapping it opens the app through its launcher screen.
 */
public class ReminderHandler {
    static final int NOTIFICATION_ID = 1701;
    private static final ReminderHandler instance = new ReminderHandler();

    public static ReminderHandler getInstance() {
        return instance;
    }

    public void handleReminder(Context context, Intent intent) {
        if (ReminderActions.reminderClickAction.equals(intent.getAction())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is required when an activity is started from a context that is not an
                // activity.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        // Must run before the builder reads CHANNEL_ID; the cast relies on the application context
        // being the Application.
        NotificationHelper.initialize((Application) context.getApplicationContext());
        Intent click = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent the notification has no content intent, and tapping it only
        // auto-cancels it. NOTIFICATION_ID doubles as the request code, and FLAG_UPDATE_CURRENT
        // refreshes an existing PendingIntent with that code.
        PendingIntent clickIntent = click == null ? null : PendingIntent.getActivity(context, NOTIFICATION_ID,
                click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setAutoCancel(true)
                .setContentIntent(clickIntent);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
