package com.baselib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/** Base of the app's screens: no window title unless a screen asks for one, and status-bar colour. */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isTitleBarEnabled()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (isStatusBarEnabled()) {
            setLightStatusBar(true);
        }
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    /** Whether the base makes the status bar light (dark icons) by itself. */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** The screen's theme colour: the status bar takes it. */
    public void setThemeColor(int color) {
        setStatusBarColor(color);
    }

    /** Lets the content draw under a see-through status bar. */
    public void setStatusBarTransparent(boolean transparent) {
        View decor = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(transparent ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }

    public void setLightStatusBar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
