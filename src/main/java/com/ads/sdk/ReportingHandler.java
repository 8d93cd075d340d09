/*
 * Records each uncaught exception with the crash recorder, then always forwards it to the wrapped
 * handler.
 */
package com.ads.sdk;

public class ReportingHandler implements WrappedHandler, Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler delegate;

    ReportingHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        org.hera.crash.CrashRecorder.record(e);
        delegate.uncaughtException(t, e);
    }
}
