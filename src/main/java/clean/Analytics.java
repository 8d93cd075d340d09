package clean;

import com.ads.sdk.SecurityReporter;

/** Page and click events, logged as source events. */
public class Analytics {

    public static void log(String name) {
        log(name, null, null);
    }

    public static void log(String name, String fromSource, String container) {
        SecurityReporter.reportSourceEvent(fromSource, name, container);
    }
}
