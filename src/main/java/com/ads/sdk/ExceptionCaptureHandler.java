/*
 * Intercepts uncaught exceptions, turns each into an ExceptionData snapshot and asks a
 * CaptureFilter whether to take it over. A captured exception is logged, submitted and ends the
 * process with status 0. Any other exception is logged at verbose level and passed to the wrapped
 * handler. The static builder walks the cause chain, and the nested ExceptionInfo holds the
 * result.
 */
package com.ads.sdk;

import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class ExceptionCaptureHandler implements WrappedHandler, Thread.UncaughtExceptionHandler {
    private static final String TAG = "hera.cueh";

    /**
     * The next handler in the chain, called only when the filter declines the exception.
     */
    private final Thread.UncaughtExceptionHandler delegate;
    private final CaptureFilter captureFilter;

    /**
     * Package-private, so instances come from HandlerFactory, which does not wrap a handler that
     * is already one of these.
     */
    ExceptionCaptureHandler(Thread.UncaughtExceptionHandler delegate, CaptureFilter captureFilter) {
        this.delegate = delegate;
        this.captureFilter = captureFilter;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The main-thread flag compares thread identity with the main looper's thread, so the
        // filter can treat main-thread crashes differently.
        ExceptionData info = buildExceptionInfo(t, e, Looper.getMainLooper().getThread() == t);
        if (captureFilter.shouldCapture(info)) {
            Log.w(TAG, "capture exception " + e, e);
            // Report the crash, then terminate the process instead of passing it on.
            hera.report.CrashSubmitter.submit(e);
            System.exit(0);
        } else {
            Log.v(TAG, "not capture exception " + e);
            delegate.uncaughtException(t, e);
        }
    }

    /**
     * Keeps the snapshot's top-level string fields non-null even when the throwable has no
     * message.
     */
    private static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    /**
     * Collects the exception's details together with the messages and class names of its cause chain.
     */
    public static ExceptionData buildExceptionInfo(Thread thread, Throwable exception, boolean isMainThread) {
        // The message and class name come from the outermost throwable, read before the loop
        // reassigns exception to its causes.
        String message = null;
        String classname = exception.getClass().getName();
        message = exception.getMessage();

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The printed trace also holds the "Caused by" sections, so it covers the chain as a
        // single string.
        exception.printStackTrace(pw);
        String stackTrace = sw.toString();
        String threadName = thread.getName();

        int count = 0;
        List<String> causesMessages = new ArrayList<String>();
        List<String> causesClassesName = new ArrayList<String>();
        // The count cap bounds the walk to 11 throwables, since count takes the values 0 to 10
        // before each pass; a chain 15 deep yields 11 entries, and a cyclic cause chain still
        // stops.
        while (exception != null && count <= 10) {
            count++;
            // Null messages are stored as they are, so this list can hold nulls, unlike the
            // top-level message.
            causesMessages.add(exception.getMessage());

            Class<?> ec = exception.getClass();
            if (ec != null) {
                String en = ec.getName();
                if (en != null) {
                    causesClassesName.add(en);
                }
            }

            exception = exception.getCause();
        }
        // The cause lists are handed over without copying, so the snapshot shares them.
        return new ExceptionInfo(nullToEmpty(message), nullToEmpty(classname), nullToEmpty(stackTrace), nullToEmpty(threadName), isMainThread, causesMessages,
                causesClassesName);
    }


    /**
     * Holds the values once, set by the private constructor, which only buildExceptionInfo calls.
     */
    public static class ExceptionInfo implements ExceptionData {
        private final String message;
        private final String classname;
        private final String stackTrace;
        private final String threadName;
        private final boolean isMainThread;
        private final List<String> causesMessages;
        private final List<String> causesClassNames;

        @Override
        public String toString() {
            // The label printed here is MyExceptionInfo, not the class name.
            return "MyExceptionInfo{" +
                    "message='" + message + '\'' +
                    ", classname='" + classname + '\'' +
                    ", stackTrace='" + stackTrace + '\'' +
                    ", threadName='" + threadName + '\'' +
                    ", isMainThread=" + isMainThread +
                    ", causesMessages=" + causesMessages +
                    ", causesClassNames=" + causesClassNames +

                    '}';
        }

        private ExceptionInfo(String message,
                              String classname,
                              String stackTrace,
                              String threadName,
                              boolean isMainThread,
                              List<String> causesMessages,
                              List<String> causesClassNames) {
            this.message = message;
            this.classname = classname;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.isMainThread = isMainThread;
            this.causesMessages = causesMessages;
            this.causesClassNames = causesClassNames;
        }

        @Override
        public List<String> getCausesClassNames() {
            return causesClassNames;
        }
    }
}
