/*
 * Turns thread stack traces into text, with one "at class:method(line)" entry per line.
 * getMainThreadStack reads the main looper's thread and hands its frames to getStack, which can
 * also format any other array. Both methods are reached through the static Companion object.
 */
package com.dorralor.xapm.utils;

import android.os.Looper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DataUtil {
    public static final DataUtil.Companion Companion;

    static {
        Companion = new DataUtil.Companion((DefaultConstructorMarker)null);
    }

    public static final class Companion {
        public Companion() {
        }

        public final String getMainThreadStack() {
            // Can be called from any thread; it samples the main thread's stack at the moment of
            // the call.
            Looper mainLooper = Looper.getMainLooper();
            Intrinsics.checkNotNullExpressionValue(mainLooper, "Looper.getMainLooper()");
            Thread mainThread = mainLooper.getThread();
            Intrinsics.checkNotNullExpressionValue(mainThread, "Looper.getMainLooper().thread");
            StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
            return this.getStack(stackTraceElements);
        }

        // Formats every frame except the last one, one per line.
        public final String getStack(StackTraceElement[] stackTraceElements) {
            // Null or empty input returns an empty string instead of the header.
            if (stackTraceElements != null && !(stackTraceElements.length == 0)) {
                // Output begins with a space and a newline, so it can be appended after a message.
                StringBuilder builder = new StringBuilder(" \n");
                int i = 0;

                // With three frames, last is 2 and only frames 0 and 1 are written; a single frame
                // yields just the header " \n".
                for(int last = stackTraceElements.length - 1; i < last; ++i) {
                    builder.append("at ").append(stackTraceElements[i].getClassName()).append(":").append(stackTraceElements[i].getMethodName()).append("(" + stackTraceElements[i].getLineNumber() + ")").append("\n");
                }

                String stack = builder.toString();
                Intrinsics.checkNotNullExpressionValue(stack, "builder.toString()");
                return stack;
            } else {
                return "";
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
