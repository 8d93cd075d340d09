// Stand-in for Didi Booster's thread instrumentation (booster-android-instrument-thread, not served): names threads.
package com.didiglobal.booster.instrument;

public class ShadowThread {
    /** Booster's minified setThreadName: prefixes the thread's name and hands the thread back. */
    public static Thread a(Thread thread, String prefix) {
        thread.setName(prefix + thread.getName());
        return thread;
    }
}
