/*
 * Callback receiving a changed preference key with its value as a string.
 */
package org.galmera.hawkeye.api.bridge.callback;

public interface HawkeyeSharedPreferenceChangeListener {
    void onSharedPreferenceChanged(String key, String value);
}
