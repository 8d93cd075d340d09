package com.ads.sdk;

/**
 * Totals the home footer shows: bytes cleaned and time spent cleaning, in ms. Kept in the app's
 * prefs under "total_clean_size" and "total_clean_time"; the deep clean's file handler adds to them.
 */
public class StorageStats {

    public static long getTotalSize() {
        return PrefsHelper.getLong(AppEnv.getContext(), "total_clean_size", 0L);
    }

    public static long getTotalTime() {
        return PrefsHelper.getLong(AppEnv.getContext(), "total_clean_time", 0L);
    }

    public static void add(long size, long time) {
        PrefsHelper.putLong(AppEnv.getContext(), "total_clean_size", getTotalSize() + size);
        PrefsHelper.putLong(AppEnv.getContext(), "total_clean_time", getTotalTime() + time);
    }
}
