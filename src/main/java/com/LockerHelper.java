/*
 * Answers every locker query with a fixed value and ignores all arguments. The void methods do
 * nothing, the status and default texts are empty strings and buildIntent returns null. isEnabled,
 * isAvailable, isActive and isSupportedActivity all report false.
 */
package com;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.miletix.filesgo.ui.main.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class LockerHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setEnabledFlag(Context context, boolean enabledFlag) {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static String getStatusText() {
        return "";
    }

    public static String getDefaultText() {
        return "";
    }

    public static Intent buildIntent(Context context) {
        return null;
    }

    public static void initApp(Application application) {
    }

    public static boolean isActive() {
        return false;
    }

    public static void registerReceiver(Context context, MainActivity.ListenerLockerCeateReceiver listenerLockerCeateReceiver) {
    }

    /**
     * The only boolean query returning true, whatever application and process name are passed.
     */
    public static boolean checkPermission(Application application, String processName) {
        return true;
    }

    public static void onAppCreate(Application application) {
    }

    public static void onMainResult(MainActivity activity, String from) {
    }

    public static boolean isSupportedActivity(Activity activity) {
        return false;
    }
}
