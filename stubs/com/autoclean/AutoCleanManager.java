// Stand-in for the maker's paid auto-clean library (com.autoclean, not served): records that auto-clean was started; it schedules no cleaning.
package com.autoclean;

import android.util.Log;

public final class AutoCleanManager {
    private static final AutoCleanManager INSTANCE = new AutoCleanManager();
    private boolean started;

    private AutoCleanManager() {
    }

    public static AutoCleanManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Log.i("AutoCleanManager", "auto clean started");
    }

    /** The user has paid (the pay page's success): auto-clean, a paid feature, starts. */
    public void onPurchaseSuccess() {
        start();
    }
}
