/*
 * Static typed getters and setters on a private SharedPreferences file whose name each call passes
 * in, so the caller picks the store per key. Writes go through apply and reach disk in the
 * background.
 */
package com.ads.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed get/put on a named SharedPreferences store. */
public class SpHelper {

    /**
     * Each call fetches the store by name, and the same name gives the same file across calls.
     */
    private static SharedPreferences prefs(Context context, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String store, String key, String defaultValue) {
        return prefs(context, store).getString(key, defaultValue);
    }

    public static void putString(Context context, String store, String key, String value) {
        prefs(context, store).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String store, String key, long defaultValue) {
        return prefs(context, store).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String store, String key, long value) {
        prefs(context, store).edit().putLong(key, value).apply();
    }
}
