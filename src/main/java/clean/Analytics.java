/*
 * Routes the screens' tracking through two channels. log sends source events to SecurityReporter.
 * Every other method builds a Bundle with string keys and sends it to one shared AnalyticsLogger,
 * either as a page view or as an action. Many methods are aliases that reorder their arguments
 * onto logPageView or logEvent.
 */
package clean;

import android.os.Bundle;

import com.ads.sdk.SecurityReporter;

import org.alex.analytics.AnalyticsLogger;

/** Page views, clicks and events of the app's screens, to the analytics logger. */
public class Analytics {
    /**
     * Page views and result events use id 1; actions, clicks, shows and durations all use id 2.
     */
    private static final int EVENT_PAGE_VIEW = 1;
    private static final int EVENT_ACTION = 2;
    private static final AnalyticsLogger LOGGER = AnalyticsLogger.getLogger("clean");

    public static void log(String name) {
        log(name, null, null);
    }

    /**
     * This path reaches SecurityReporter, not the logger above, and the arguments are passed in
     * the order source, name, container.
     */
    public static void log(String name, String fromSource, String container) {
        SecurityReporter.reportSourceEvent(fromSource, name, container);
    }

    public static void logPageView(String page, String from, String container) {
        Bundle b = new Bundle();
        b.putString("name_s", page);
        b.putString("from_source_s", from);
        b.putString("container_s", container);
        LOGGER.logEvent(EVENT_PAGE_VIEW, b);
    }

    public static void logEvent(String page, String action, String text) {
        Bundle b = new Bundle();
        b.putString("container_s", page);
        b.putString("name_s", action);
        b.putString("text_s", text);
        LOGGER.logEvent(EVENT_ACTION, b);
    }

    public static void logEvent(String action) {
        logEvent(null, action, null);
    }

    public static void logAction(String action, String page) {
        logEvent(page, action, null);
    }

    public static void logDuration(String name, String from, long millis) {
        Bundle b = new Bundle();
        b.putString("name_s", name);
        b.putString("from_source_s", from);
        b.putLong("duration_l", millis);
        LOGGER.logEvent(EVENT_ACTION, b);
    }

    public static void logPageShow(String page, String from, String container) {
        logPageView(page, from, container);
    }

    /**
     * The click's source lands in text_s. For example, logClick("home", "btn", "main") logs
     * container_s=main, name_s=btn and text_s=home.
     */
    public static void logClick(String from, String name, String container) {
        logEvent(container, name, from);
    }

    public static void logShow(String name, String from, String container) {
        logEvent(container, name, from);
    }

    /**
     * The extra param replaces the source in text_s, so from is not logged.
     */
    public static void logShowWithParam(String name, String from, String container, String param) {
        logEvent(container, name, param);
    }

    public static void logResultEvent(String name, String from, String container) {
        logPageView(name, from, container);
    }

    public static void logActionEvent(String container, String name, String text) {
        logEvent(container, name, text);
    }
}
