package com.ads.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.alex.analytics.AnalyticsLogger;

/**
 * The app's environment, set once from App.onBaseContextAttached: the Application, the channel
 * and the install facts read from PackageManager.
 */
public class AppEnv {

    private static Application application;
    private static String channel = "";

    /**
     * @param productCode  the app's product/build code (5 in App)
     * @param channel      the distribution channel code, e.g. "212014"; "" when none
     * @param debug        whether this is a debug build
     * @param resPackage   package of the app's second R class ("cn.wind.speed.booster.cleaner")
     * @param appNameRes   string resource of the app name
     * @param iconRes      drawable resource of the launcher icon
     */
    public static void init(Application app, int productCode, String channel, boolean debug,
                            String resPackage, int appNameRes, int iconRes) {
        application = app;
        AppEnv.channel = channel == null ? "" : channel;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static String getChannel() {
        return channel;
    }

    /** A new user installed this app fresh: it has not been updated since the first install. */
    public static boolean isNewUser() {
        PackageInfo info = getPackageInfo();
        return info != null && info.firstInstallTime == info.lastUpdateTime;
    }

    /** First install time in ms, 0 if unknown. */
    public static long getInstallTime() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.firstInstallTime : 0L;
    }

    /** Logs an event through the analytics logger of the given name. */
    public static void logEvent(String loggerName, int eventId, Bundle params) {
        AnalyticsLogger.getLogger(loggerName).logEvent(eventId, params);
    }

    private static PackageInfo getPackageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
