// Stand-in for the maker's Alex analytics SDK (not served): keeps the server-config class and the event listener; nothing is uploaded.
package org.alex.analytics;

import android.app.Application;
import android.os.Bundle;

public class AlexAnalytics {
    public interface EventListener {
        void onEvent(Bundle event);
    }

    private static Class<? extends AnalyticsServerConfig> serverConfigClass;
    private static EventListener eventListener;

    public static void init(Application application, Class<? extends AnalyticsServerConfig> configClass) {
        serverConfigClass = configClass;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** Hands a logged event to the listener; the real SDK also queues it for upload. */
    static void onEvent(Bundle event) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
