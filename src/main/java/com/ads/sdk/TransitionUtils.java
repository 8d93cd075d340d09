package com.ads.sdk;

import android.os.Build;
import android.transition.Transition;
import android.view.Window;

/** Shared-element transitions between the transition and result pages. */
public class TransitionUtils {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** How long to wait for the window's enter transition before the result list starts. */
    public static long getEnterDelay(Window window, boolean shared) {
        Transition transition = shared ? window.getSharedElementEnterTransition() : window.getEnterTransition();
        return transition != null && transition.getDuration() > 0 ? transition.getDuration() : 300;
    }
}
