/*
 * Calls show on a ready-made Toast; building it is left to the caller.
 */
package com.baselib.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void show(Toast toast) {
        toast.show();
    }
}
