package com.ads.sdk;

import android.os.Bundle;

/**
 * Hands events of the Hulk ad mediation to the one listener the app sets (App logs them as "HulkSDK").
 */
public class HulkEventReporter {
    public interface Listener {
        void onEvent(int eventId, Bundle params);
    }

    private static Listener listener;

    public static void setListener(Listener newListener) {
        listener = newListener;
    }

    public static void report(int eventId, Bundle params) {
        Listener current = listener;
        if (current != null) {
            current.onEvent(eventId, params);
        }
    }
}
