// Stand-in for the maker's Hera crash recorder (not served): writes the crash to the log; nothing is stored for upload.
package org.hera.crash;

import android.util.Log;

public class CrashRecorder {
    public static void record(Throwable throwable) {
        Log.e("hera.record", "crash recorded", throwable);
    }
}
