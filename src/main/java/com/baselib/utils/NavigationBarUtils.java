package com.baselib.utils;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;

public class NavigationBarUtils {
    /** The navigation bar's height over the Activity's window, 0 without one. */
    public static int getHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }
}
