package com.ads.sdk;

/** Ad funnel events (request, fill, show) through the analytics reporter. */
public class AdStatsReporter {

    public static void logAdEvent(String trigger, String name, String action, String fromSource, String placementId) {
        SecurityReporter.reportAdEvent(trigger, name, action, fromSource, placementId, null, null, null, null, null);
    }
}
