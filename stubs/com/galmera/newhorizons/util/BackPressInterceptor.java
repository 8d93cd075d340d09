// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): takes Back while one of its videos plays full screen.
package com.galmera.newhorizons.util;

import android.app.Activity;

public class BackPressInterceptor {
    /** True when the feed took the press. No content loads here, so no video plays full screen. */
    public static boolean intercept(Activity activity) {
        return false;
    }
}
