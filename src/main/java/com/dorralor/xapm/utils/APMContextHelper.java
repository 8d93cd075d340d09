/*
 * Keeps one process-wide Context in a static field, which is read and written through the INSTANCE
 * accessors. getContext returns null until setContext has been called.
 */
package com.dorralor.xapm.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class APMContextHelper {

    public static final APMContextHelper INSTANCE;

    static {
        INSTANCE = new APMContextHelper();
    }

    public static Context context;

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        APMContextHelper.context = context;
    }

}
