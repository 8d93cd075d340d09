/*
 * Lazily created singleton that sends analytics events to ProxyAlexLogger: logEvent goes through a
 * reporter fetched once at construction, while the other methods call ProxyAlexLogger's static
 * methods directly.
 */
package org.galmera.hawkeye.api.bridge.logger;

import android.os.Bundle;

import org.lib.alexcommonproxy.ProxyAlexLogger;

public class HawkEyeLogger {
    /**
     * Fetched once per instance; if it is null at that point, every logEvent call on this instance
     * is skipped.
     */
    public final ProxyAlexLogger.ProxyAlexReporter reporter = ProxyAlexLogger.getIProxyAlexReporter();
    public static volatile HawkEyeLogger instance;

    public static HawkEyeLogger getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (HawkEyeLogger.class) {
                if (instance == null) {
                    instance = new HawkEyeLogger();
                }
            }
        }
        return instance;
    }

    public void logEvent(int eventId, Bundle bundle) {
        if (reporter == null) {
            return;
        }
        reporter.logEvent(eventId, bundle);
    }

    public void logEventStateBoolean(String type, boolean value, boolean impt) {
        ProxyAlexLogger.logEventStateBoolean(type, value, impt);
    }

    public void logSimpleXALClick(String businessType, String xal) {
        ProxyAlexLogger.logSimpleXALClick(businessType, xal);
    }

    public void logSimpleXALOperAtion(String businessType) {
        // Passes an empty interested-info string, so this overload matches calling the
        // two-argument one with "".
        ProxyAlexLogger.logSimpleXALOperAtion("s_s_r", businessType, "");
    }

    public void logSimpleXALOperAtion(String businessType, String interestedInfo) {
        ProxyAlexLogger.logSimpleXALOperAtion("s_s_r", businessType, interestedInfo);
    }
}
