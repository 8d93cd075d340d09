package com.ads.sdk;

import android.os.Bundle;

/**
 * Logs the events that the shared libraries report through AlexCommonProxy, under their own event id.
 */
public class CommonEventLogger {
    public static void log(int eventId, Bundle params) {
        SecurityReporter.dispatch(eventId, params);
    }
}
