/*
 * Converts dp to pixels by delegating to DialogUtil.dp2px.
 */
package com.ads.sdk;

import android.content.Context;

import clean.DialogUtil;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return DialogUtil.dp2px(context, dp);
    }
}
