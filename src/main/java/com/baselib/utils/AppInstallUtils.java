package com.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallUtils {
    /** When this app was first installed (ms), or 0 if the package manager does not know it. */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
