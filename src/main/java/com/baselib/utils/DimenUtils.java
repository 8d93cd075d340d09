/*
 * Converts dp to pixels through DialogUtil.dp2px.
 */
package com.baselib.utils;

import android.content.Context;

import clean.DialogUtil;

public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        return DialogUtil.dp2px(context, dp);
    }
}
