/*
 * Static facade over SharedPrefUtils for reading, writing and removing values in a named
 * preference file, and for change listeners. Getters and setters forward their arguments
 * unchanged, and the setters return whatever SharedPrefUtils reports. Each Hawkeye listener is
 * wrapped in a SharedPreferenceChangeListener, and the pair is kept in listenerMap so that
 * unregistering can find the exact wrapper that was registered.
 */
package org.galmera.hawkeye.api.bridge.sharedpref;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.homeplanet.sharedpref.SharedPreferenceChangeListener;
import org.homeplanet.sharedpref.SharedPrefUtils;
import org.galmera.hawkeye.api.bridge.callback.HawkeyeSharedPreferenceChangeListener;

public class HawkeyeSharedPref {

    /**
     * Maps each caller listener to the wrapper currently registered for it and is shared by all
     * callers. Keys are matched by the listener's equals and hashCode, and HashMap accepts a null
     * listener as a key.
     */
    public static final Map<HawkeyeSharedPreferenceChangeListener, SharedPreferenceChangeListener> listenerMap = new HashMap<>();

    public static boolean contains(Context context, String sharedPrefFileName, String key) {
        return SharedPrefUtils.contains(context, sharedPrefFileName, key);
    }

    public static boolean getBoolean(Context context, String sharedPrefFileName, String key, boolean def) {
        return SharedPrefUtils.getBoolean(context, sharedPrefFileName, key, def);
    }

    public static int getInt(Context context, String sharedPrefFileName, String key, int def) {
        return SharedPrefUtils.getInt(context, sharedPrefFileName, key, def);
    }

    public static long getLong(Context context, String sharedPrefFileName, String key, long def) {
        return SharedPrefUtils.getLong(context, sharedPrefFileName, key, def);
    }


    public static String getString(Context context, String sharedPrefFileName, String key, String def) {
        return SharedPrefUtils.getString(context, sharedPrefFileName, key, def);
    }

    public static void registerOnSharedPreferenceChangeListener(Context context, String sharedPrefFileName, final HawkeyeSharedPreferenceChangeListener listener) {
        // Adapts the Hawkeye listener to the SharedPrefUtils listener type, passing key and value
        // through unchanged.
        SharedPreferenceChangeListener listenerWrapper = new SharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(String key, String value) {
                // Needed because a null listener can still be registered and stored as a map key;
                // its wrapper then ignores every change.
                if (listener != null) {
                    listener.onSharedPreferenceChanged(key, value);
                }
            }
        };
        // Registering the same listener again replaces its entry and unregisters the earlier
        // wrapper, so only the newest wrapper stays registered.
        SharedPreferenceChangeListener previousWrapper = listenerMap.put(listener, listenerWrapper);
        if (previousWrapper != null) {
            SharedPrefUtils.unregisterListener(context, sharedPrefFileName, previousWrapper);
        }
        // Registered only after the map update, so listenerMap already holds this wrapper by the
        // time the first change can arrive.
        SharedPrefUtils.registerListener(context, sharedPrefFileName, listenerWrapper);
    }

    public static void remove(Context context, String sharedPrefFileName, String key) {
        SharedPrefUtils.remove(context, sharedPrefFileName, key);
    }

    public static boolean setBooleanVal(Context context, String sharedPrefFileName, String key, boolean val) {
        return SharedPrefUtils.setBoolean(context, sharedPrefFileName, key, val);
    }

    public static boolean setIntVal(Context context, String sharedPrefFileName, String key, int val) {
        return SharedPrefUtils.setInt(context, sharedPrefFileName, key, val);
    }

    public static boolean setLongVal(Context context, String sharedPrefFileName, String key, long val) {
        return SharedPrefUtils.setLong(context, sharedPrefFileName, key, val);
    }

    public static boolean setStringVal(Context context, String sharedPrefFileName, String key, String val) {
        return SharedPrefUtils.setString(context, sharedPrefFileName, key, val);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context, String sharedPrefFileName, HawkeyeSharedPreferenceChangeListener listener) {
        // A listener that was never registered, or was already removed, is ignored; otherwise
        // remove returns the stored wrapper, which is then unregistered from the given file.
        if (listenerMap.containsKey(listener)) {
            SharedPrefUtils.unregisterListener(context, sharedPrefFileName, listenerMap.remove(listener));
        }
    }
}
