/*
 * Builds the handler chain around an existing uncaught-exception handler. The reporter always
 * wraps the delegate, and the capture layer wraps the reporter when the config enables it.
 */
package com.ads.sdk;

public class HandlerFactory {
    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler delegate, HandlerConfig config) {
        // An already wrapped handler comes back unchanged and the config is ignored, so installing
        // twice adds no second layer.
        if (delegate instanceof WrappedHandler) {
            return delegate;
        }
        Thread.UncaughtExceptionHandler h = HandlerFactory.wrapWithReporter(delegate);
        if (config.isCaptureEnabled()) {
            // Placed outside the reporter, so the filter decides first, and a captured exception
            // exits before the reporter records it.
            h = HandlerFactory.wrapWithCaptureFilter(h, config.getCaptureFilter());
        }
        return h;
    }

    public static Thread.UncaughtExceptionHandler wrapWithReporter(Thread.UncaughtExceptionHandler delegate) {
        if (delegate instanceof ReportingHandler) {
            return delegate;
        }
        return new ReportingHandler(delegate);
    }

    public static Thread.UncaughtExceptionHandler wrapWithCaptureFilter(Thread.UncaughtExceptionHandler delegate,
                                                                        CaptureFilter filter) {
        if (delegate instanceof ExceptionCaptureHandler) {
            return delegate;
        }
        return new ExceptionCaptureHandler(delegate, filter);
    }
}
