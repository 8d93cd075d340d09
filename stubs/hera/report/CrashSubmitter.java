// Stand-in for the maker's Hera crash report sender (not served): writes the crash to the log; nothing is sent.
package hera.report;

import android.util.Log;

public class CrashSubmitter {
    public static void submit(Throwable throwable) {
        Log.e("hera.submit", "crash submitted", throwable);
    }
}
