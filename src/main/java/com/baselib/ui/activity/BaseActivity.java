package com.baselib.ui.activity;

import android.app.Activity;

/** Base of the app's screens: status-bar colour. */
public class BaseActivity extends Activity {
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
