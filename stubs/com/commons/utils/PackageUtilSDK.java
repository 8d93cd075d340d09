// Stand-in for the maker's package-utility SDK (com.commons.utils, not served): keeps the application context.
package com.commons.utils;

import android.content.Context;

public final class PackageUtilSDK {
    private static Context appContext;

    private PackageUtilSDK() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }
}
