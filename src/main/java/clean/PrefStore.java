/*
 * Static pass-throughs that read and write booleans, ints, longs and strings by key, each a direct
 * call to PrefsHelper with the same arguments, so storage and defaults behave as PrefsHelper
 * decides.
 */
package clean;

import android.content.Context;

import com.ads.sdk.PrefsHelper;

/** Settings kept in the app's one preferences file (PrefsHelper). */
public class PrefStore {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsHelper.putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsHelper.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper.putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PrefsHelper.getLong(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsHelper.putLong(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsHelper.getString(context, key, defaultValue);
    }

    /**
     * Keys are passed on with no prefix, so they share one namespace with every other PrefsHelper
     * caller.
     */
    public static void putString(Context context, String key, String value) {
        PrefsHelper.putString(context, key, value);
    }
}
