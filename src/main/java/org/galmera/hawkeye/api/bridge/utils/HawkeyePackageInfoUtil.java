/*
 * Forwards APK installation and installed-package checks to PackageUtils; installAPK returns the
 * boolean PackageUtils reports for the given file.
 */
package org.galmera.hawkeye.api.bridge.utils;

import android.content.Context;

import clean.PackageUtils;

import java.io.File;

public class HawkeyePackageInfoUtil {

    public static final boolean installAPK(final Context mContext, final File file) {
        return PackageUtils.installApk(mContext, file);
    }

    public static boolean isInstalled(Context context, String str) {
        return PackageUtils.isInstalled(context, str);
    }
}
