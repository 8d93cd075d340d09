/*
 * Shows either a ready-made Toast or one made with Toast.makeText from a context, text and
 * duration.
 */
package com.baselib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Toast toast) {
        toast.show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
