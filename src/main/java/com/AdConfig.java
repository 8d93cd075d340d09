/*
 * Holds static ad state in three nested classes: Timestamps keeps nine long fields that all start
 * at -1, EventTracker offers init, logEvent, flush and release methods with empty bodies, and
 * LocalState keeps a flag and a state code.
 */
package com;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AdConfig {

    public static class Timestamps {

        private static final Timestamps instance = new Timestamps();
        public static ChangeQuickRedirect changeQuickRedirect;
        public static long firstShown = -1L;
        public static long lastShown = -1L;
        public static long lastClicked = -1L;
        public static long lastRequest = -1L;
        public static long lastLoad = -1L;
        public static long lastRefresh = -1L;
        public static long lastError = -1L;
        public static long startTime = -1L;
        public static long endTime = -1L;
    }

    public static class EventTracker {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static void init(Context ctx) {
        }

        public static void logEvent(Context ctx, String event, String key, String value) {
        }

        public static void flush(Context ctx) {
        }

        public static void release(Context ctx) {
        }
    }

    public static class LocalState {

        /**
         * Boxed Boolean, so it starts as null, a third value apart from true and false.
         */
        public static Boolean flag;
        public static int stateCode = -1;
    }
}
