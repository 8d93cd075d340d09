package com.miletix.filesgo;

import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import org.hera.crash.CrashListener;

import java.util.ArrayDeque;

/**
 * Main-looper message log: as the Looper's Printer it keeps the last messages dispatched and warns about
 * slow ones; as the crash listener it writes those last messages to the log when the app crashes.
 * The history is shared, because App uses one instance for each role.
 */
public class LooperLogPrinter implements Printer, CrashListener {
    private static final String TAG = "LooperLog";
    private static final int MAX_HISTORY = 20;
    private static final long SLOW_MESSAGE_MS = 500;
    private static final ArrayDeque<String> history = new ArrayDeque<>();
    private static long dispatchStart;

    @Override
    public void println(String line) {
        if (line == null) {
            return;
        }
        if (line.startsWith(">>>>>")) {
            dispatchStart = SystemClock.uptimeMillis();
            synchronized (history) {
                if (history.size() == MAX_HISTORY) {
                    history.removeFirst();
                }
                history.addLast(line);
            }
        } else if (line.startsWith("<<<<<") && dispatchStart != 0) {
            long took = SystemClock.uptimeMillis() - dispatchStart;
            dispatchStart = 0;
            if (took >= SLOW_MESSAGE_MS) {
                Log.w(TAG, "slow message (" + took + " ms): " + line);
            }
        }
    }

    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        synchronized (history) {
            Log.e(TAG, "crash in " + thread.getName() + "; last main-thread messages:");
            for (String line : history) {
                Log.e(TAG, line);
            }
        }
    }
}
