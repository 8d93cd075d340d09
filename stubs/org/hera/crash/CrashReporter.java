// Stand-in for the maker's Hera crash reporter (not served): start() installs an uncaught-exception handler that tells the listener and hands on, wrapped by HandlerFactory as the config says; nothing is uploaded.
package org.hera.crash;

import android.app.Application;

import com.ads.sdk.HandlerFactory;

public class CrashReporter {
    private static CrashConfig config;
    private static boolean started;

    public static void init(Application application, CrashConfig crashConfig) {
        config = crashConfig;
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashListener listener = config != null ? config.getListener() : null;
                if (listener != null) {
                    listener.onCrash(thread, throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(config != null ? HandlerFactory.wrap(handler, config) : handler);
    }
}
