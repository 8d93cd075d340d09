// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): takes keys (volume, back) while one of its videos plays.
package com.galmera.newhorizons.util;

import android.app.Activity;
import android.view.KeyEvent;

public class KeyDownInterceptor {
    /** True when the feed took the key. No content loads here, so no video plays. */
    public static boolean intercept(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }
}
