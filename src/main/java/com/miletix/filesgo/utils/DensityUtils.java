/*
 * Forwards dp-to-pixel conversion and status bar height lookups to DialogUtil, adding no logic of
 * its own.
 */
package com.miletix.filesgo.utils;

import android.content.Context;

import clean.DialogUtil;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return DialogUtil.dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DialogUtil.getStatusBarHeight(context);
    }
}
