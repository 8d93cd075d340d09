package com.galmera.cnlibs.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import clean.AppContext;
import clean.NotificationPoster;

import java.util.concurrent.TimeUnit;

public class PopupNotificationHelper {

    public static final String TAG = "PopupNotificationHelper";
    public static final boolean DEBUG = false;

    public static final String NOTIFICATION_CHANNEL_ID = "popup_ntf_hl_pr_chn_id_7355608";
    public static final String NOTIFICATION_TAG = "AA_TAG1";
    public static final int NOTIFICATION_ID = 10101;

    public static final int MSG_DISMISS_NOTIFICATION = 101;
    public static final long DISMISS_NOTIFICATION_DELAY_TIME = TimeUnit.SECONDS.toMillis(1);
    public static final Handler sHandler = new InnerHandler();

    public static class InnerHandler extends Handler {
        private InnerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (MSG_DISMISS_NOTIFICATION == what) {
                dismissNotification(AppContext.getContext());
            }
        }
    }

    /**
     * Notification ID must with the specified tag to cancel the status-bar.
     */
    public static void dismissNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        dismissNotification(notificationManager);
    }

    public static void dismissNotification(NotificationManager notificationManager) {
        notificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
    }

    public static void onStartActivity(Context context, PendingIntent pendingIntent) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ensureNotificationChannel(context, notificationManager);
            notificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
            int iconId = R.drawable.ads_icon_close;
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(iconId)
                    .setFullScreenIntent(pendingIntent, true)
                    .setCustomHeadsUpContentView(new RemoteViews(context.getPackageName(), R.layout.ads_popup_layout_heads_up));
            Notification notification = notificationBuilder.build();
            NotificationPoster.postNotification(notificationManager, NOTIFICATION_TAG, NOTIFICATION_ID, notification);
            sHandler.removeMessages(MSG_DISMISS_NOTIFICATION);
            sHandler.sendEmptyMessageDelayed(MSG_DISMISS_NOTIFICATION, DISMISS_NOTIFICATION_DELAY_TIME);
        } catch (Exception ignore) {
        }
    }

    public static void ensureNotificationChannel(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channelById = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        if (null == channelById) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.throne_weather_title), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(context.getString(R.string.weather_remind_desc));
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            mChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
