package com.ads.sdk;

/**
 * Totals the home footer shows: bytes cleaned and time spent cleaning, in ms. Kept in the app's
 * prefs under "total_clean_size" and "total_clean_time"; 0 until a cleaning screen adds to them.
 */
public class StorageStats {

    public static long getTotalSize() {
        return PrefsHelper.getLong(AppEnv.getContext(), "total_clean_size", 0L);
    }

    public static long getTotalTime() {
        return PrefsHelper.getLong(AppEnv.getContext(), "total_clean_time", 0L);
    }
}
