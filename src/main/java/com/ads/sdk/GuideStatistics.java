/*
 * The three public loggers all funnel into log, which puts six string fields into a Bundle and
 * sends them under one fixed event id.
 */
package com.ads.sdk;

import android.os.Bundle;

/** Events of the result pages' feature cards and ads, sent through the security logger. */
public class GuideStatistics {
    public static void logShow(String name, String container, String fromSource, String text, String item) {
        log(name, "show", container, fromSource, text, item);
    }

    /**
     * Click events leave container_s and text_s null.
     */
    public static void logAction(String name, String fromSource, String item) {
        log(name, "click", null, fromSource, null, item);
    }

    /**
     * Ad events reuse the card fields: the ad style goes into container_s and the unit id into
     * text_s.
     */
    public static void logAdEvent(String name, String fromSource, String action, String style, String unitId) {
        log(name, action, style, fromSource, unitId, null);
    }

    private static void log(String name, String action, String container, String fromSource, String text, String item) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("action_s", action);
        bundle.putString("container_s", container);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("text_s", text);
        bundle.putString("to_destination_s", item);
        SecurityReporter.getLogger().logEvent(67262581, bundle);
    }
}
