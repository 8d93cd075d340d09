package com.baselib.ui.activity;

import android.app.Activity;
import android.view.View;

/** The app's screens' base: status bar colour and light (dark icons) mode. */
public class BaseActivity extends Activity {

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setStatusBarLightMode(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
