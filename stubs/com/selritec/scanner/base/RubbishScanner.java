// Stand-in for the maker's junk-scanner library (com.selritec.scanner, not served): keeps the application context; it scans nothing.
package com.selritec.scanner.base;

import android.content.Context;

public final class RubbishScanner {
    private static Context appContext;

    private RubbishScanner() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
