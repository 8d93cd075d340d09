/*
 * Static helpers that read and write single values in the private "app_prefs" SharedPreferences
 * file. Each call looks the file up through the given context. Writes use apply, so they show in
 * memory at once and reach disk in the background.
 */
package com.ads.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed get/put on the app's one SharedPreferences file. */
public class PrefsHelper {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Every helper goes through here, so all of them share one file; any context of the same app
     * reaches that same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * get and put are the string getter and setter under shorter names.
     */
    public static String get(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }
}
