// Stand-in for the maker's junk-scanner library's usage record (com.selritec.scanner, not served): the last time each feature finished.
package com.selritec.scanner.base;

import android.content.Context;

public final class ScannerHelper {
    private ScannerHelper() {
    }

    public static void record(Context context, int feature) {
        context.getSharedPreferences("scanner_record", Context.MODE_PRIVATE).edit()
                .putLong("feature_" + feature, System.currentTimeMillis()).apply();
    }

}
