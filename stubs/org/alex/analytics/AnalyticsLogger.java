// Stand-in for the maker's Alex analytics SDK (not served): a named logger whose events go to AlexAnalytics' listener.
package org.alex.analytics;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsLogger {
    private final String name;

    private AnalyticsLogger(String name) {
        this.name = name;
    }

    public static AnalyticsLogger getLogger(String name) {
        return new AnalyticsLogger(name);
    }

    public static void log(String message) {
        Log.d("AlexAnalytics", message);
    }

    public void logEvent(int eventId, Bundle extras) {
        Bundle event = extras != null ? new Bundle(extras) : new Bundle();
        event.putInt("event_id", eventId);
        event.putString("logger", name);
        AlexAnalytics.onEvent(event);
    }
}
