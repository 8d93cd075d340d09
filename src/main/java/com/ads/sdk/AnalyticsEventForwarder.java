package com.ads.sdk;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Receives each event the Alex analytics SDK records and writes it to the log.
 */
public class AnalyticsEventForwarder {
    private static final String TAG = "AnalyticsEvent";

    public static void forward(Application application, Bundle event) {
        if (event != null) {
            Log.d(TAG, event.toString());
        }
    }
}
