// Stand-in for the maker's Alex common-proxy library (not served): keeps the logger that shared libraries log their events through.
package org.lib.alexcommonproxy;

import android.os.Bundle;

public class AlexCommonProxy {
    public interface Logger {
        void logNamedEvent(String name, int eventId, Bundle params);

        void logEvent(int eventId, Bundle params);
    }

    private static Logger logger;

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    static void logEvent(int eventId, Bundle params) {
        Logger current = logger;
        if (current != null) current.logEvent(eventId, params);
    }

    static void logNamedEvent(String name, int eventId, Bundle params) {
        Logger current = logger;
        if (current != null) current.logNamedEvent(name, eventId, params);
    }
}
