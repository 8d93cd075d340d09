package com.galmera.cnlibs.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import clean.ActivityLauncher;

import java.lang.reflect.Method;

public class PopupActivityUtils {
    public static final boolean DEBUG = false;
    public static final String TAG = "PopupActivityUtils";

    public static void startActivityPopup(Context context, Class<?> popupClass) {
        final Intent popupIntent = new Intent(context, popupClass);
        startActivityPopup(context, popupIntent);
    }

    public static void startActivityPopup(Context context, Intent popupIntent) {

        boolean sendPendingIntent = false;
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = PendingIntent.getActivity(context, 200, popupIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.send();
            sendPendingIntent = true;
        } catch (Exception ignore) {
        }

        if (!sendPendingIntent) {
            // direct start-activity
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ActivityLauncher.startActivity(context, popupIntent);
            } catch (Exception ignore) {
            }
        }

        if ("xiaomi".equalsIgnoreCase(Build.BRAND) || "redmi".equalsIgnoreCase(Build.BRAND)) {
            try {
                Class mClass = popupIntent.getClass();
                Method mMethod = mClass.getDeclaredMethod("addMiuiFlags", int.class);
                mMethod.invoke(popupIntent, 0x00000002);
            } catch (Exception ignore) {
            }
        }
        if (null != pendingIntent) {
            PopupNotificationHelper.onStartActivity(context, pendingIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivityForAlarm(context, popupIntent);
        }
    }

    public static void startActivityForAlarm(Context context, Intent popupIntent) {
        try {
            PendingIntent operation = PendingIntent.getActivity(context, 10102,
                    popupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.setExact(AlarmManager.RTC, System.currentTimeMillis() + 200, operation);
            }
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            popupIntent.addFlags(0x40000000 | 0x00800000);
            ActivityLauncher.startActivity(context, popupIntent);
        } catch (Exception ignore) {
        }
    }
}
