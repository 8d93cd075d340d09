/*
 * Reports whether the lock screen is showing; the result is false when no keyguard service is
 * returned.
 */
package com.miletix.filesgo.ui.ui;

import android.app.KeyguardManager;
import android.content.Context;

public class ScreenUtils {

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
