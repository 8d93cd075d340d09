package com.baselib.utils;

import android.os.Build;

import com.ads.sdk.AppEnv;

public class SystemUtils {

    /** Android 6+ asks for dangerous permissions at run time; byTargetSdk: only if the app targets 6+ too. */
    public static boolean needsRuntimePermission(boolean byTargetSdk) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (!byTargetSdk || AppEnv.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M);
    }
}
