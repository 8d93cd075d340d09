// Stand-in for Didi Booster's thread instrumentation (booster-android-instrument-thread, not served): a named HandlerThread.
package com.didiglobal.booster.instrument;

import android.os.HandlerThread;

public class ShadowHandlerThread extends HandlerThread {
    public ShadowHandlerThread(String name, String prefix) {
        super(prefix + name);
    }
}
