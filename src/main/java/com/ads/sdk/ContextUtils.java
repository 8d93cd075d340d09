package com.ads.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {
    /** 0 when the package is installed on this device, -1 otherwise. */
    public static int check(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return -1;
        }
    }
}
