// Stand-in for Didi Booster's toast instrumentation (booster-android-instrument-toast, not served): shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
