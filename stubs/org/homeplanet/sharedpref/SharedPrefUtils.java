// Stand-in for the maker's shared-preference library (org.homeplanet, not served): named SharedPreferences files of this process.
package org.homeplanet.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SharedPrefUtils {
    /** SharedPreferences keeps its listeners weakly: the wrappers are held here until unregistered. */
    private static final Map<SharedPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> wrappers = new HashMap<>();

    private SharedPrefUtils() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String file, String key) {
        return prefs(context, file).contains(key);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static boolean setBoolean(Context context, String file, String key, boolean value) {
        return prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static boolean setInt(Context context, String file, String key, int value) {
        return prefs(context, file).edit().putInt(key, value).commit();
    }

    public static boolean setLong(Context context, String file, String key, long value) {
        return prefs(context, file).edit().putLong(key, value).commit();
    }

    public static boolean setString(Context context, String file, String key, String value) {
        return prefs(context, file).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }

    public static synchronized void registerListener(Context context, String file, SharedPreferenceChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = (prefs, key) -> {
            Object value = key == null ? null : prefs.getAll().get(key);
            listener.onSharedPreferenceChanged(key, value == null ? null : String.valueOf(value));
        };
        wrappers.put(listener, wrapper);
        prefs(context, file).registerOnSharedPreferenceChangeListener(wrapper);
    }

    public static synchronized void unregisterListener(Context context, String file, SharedPreferenceChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = wrappers.remove(listener);
        if (wrapper != null) prefs(context, file).unregisterOnSharedPreferenceChangeListener(wrapper);
    }
}
