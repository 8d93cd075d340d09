package com.miletix.filesgo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Lets a full-screen page draw under a see-through status bar. */
public class StatusBarUtils {
    public static void setStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
