/*
 * Forwards APM text and events to the analytics logger. init stores the application as a static
 * context, which the one-argument logEvent needs; the other methods work without it. Every event
 * method goes through the logger named XAPM.
 */
package com.dorralor.xapm.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.alex.analytics.AnalyticsLogger;

public final class AlexLogWrapper {

    public static final AlexLogWrapper INSTANCE;

    static {
        INSTANCE = new AlexLogWrapper();
    }

    /**
     * Null until init runs.
     */
    public static Context appContext;

    public final void init( Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        appContext = application;
    }

    public final void logApm(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // Raw text goes to the logger's static log call, not to a named event.
        AnalyticsLogger.log(str);
    }

    /**
     * The event id comes from the caller, unlike the logEvent methods, which use a fixed id.
     */
    public final void logApmData(int sn,Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        AnalyticsLogger.getLogger("XAPM").logEvent(sn, bundle);
    }

    public final void logEvent(String nameStr) {
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        // Before init there is no context, so the event is skipped without any error.
        if(appContext == null) return;
        // The app package name becomes the action value of the event.
        String actionStr = appContext.getPackageName().toString();
        if(TextUtils.isEmpty(actionStr)) return;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", actionStr);
        bundle.putString("name_s", nameStr);
        AnalyticsLogger.getLogger("XAPM").logEvent(67244405, bundle);
    }

    /**
     * Takes the action from the caller and skips the context check, so it works before init.
     */
    public final void logEvent(String actionStr, String nameStr) {
        Intrinsics.checkNotNullParameter(actionStr, "actionStr");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        Bundle bundle = new Bundle();
        bundle.putString("action_s", actionStr);
        bundle.putString("name_s", nameStr);
        AnalyticsLogger.getLogger("XAPM").logEvent(67244405, bundle);
    }

}
