package com.ads.sdk;

import android.app.Activity;

/** The app's main screen, set by App for code that must open it without naming it. */
public class LaunchConfig {
    public static Class<? extends Activity> mainActivity;
}
