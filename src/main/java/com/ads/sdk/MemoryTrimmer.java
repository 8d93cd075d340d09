package com.ads.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/** Frees memory the app can do without when the system asks it to trim. */
public class MemoryTrimmer {

    private static volatile MemoryTrimmer instance;

    public static MemoryTrimmer getInstance(Application application) {
        if (instance == null) {
            synchronized (MemoryTrimmer.class) {
                if (instance == null) {
                    instance = new MemoryTrimmer();
                }
            }
        }
        return instance;
    }

    public void trimMemory() {
        // Drops the SQLite page caches of the app's databases.
        SQLiteDatabase.releaseMemory();
    }
}
