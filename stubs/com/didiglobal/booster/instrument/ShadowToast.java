// Stand-in for Booster's toast instrumentation (com.didiglobal.booster:booster-android-instrument-toast, not served as a jar): the call its build step puts in place of Toast.show().
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {

    public static void show(Toast toast) {
        toast.show();
    }
}
