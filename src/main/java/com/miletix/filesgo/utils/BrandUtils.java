/*
 * Tells whether the device brand in Build.BRAND matches either of two fixed names, ignoring case.
 */
package com.miletix.filesgo.utils;

import android.os.Build;

public class BrandUtils {

    public static boolean isHuaweiOrHonor() {
        return Build.BRAND.equalsIgnoreCase("huawei")
                || Build.BRAND.equalsIgnoreCase("honor");
    }
}
