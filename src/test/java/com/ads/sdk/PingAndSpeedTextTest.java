/*
 * Exercises PingTester against a host set by system property and against an empty host, then
 * checks NetworkSpeedFormatter's speed and quality texts. The ping's answer comes back through the
 * main looper, so the test polls by sleeping and idling until the callback reports once.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingAndSpeedTextTest {

    @Test
    public void pingsTheSetHostAndFormatsSpeedTexts() throws Exception {
        List<String> results = new ArrayList<>();
        PingTester.PingCallback callback = new PingTester.PingCallback() {
            public void onLatency(int latency) {
                results.add("latency " + latency);
            }

            public void onUnreachable() {
                results.add("unreachable");
            }
        };
        System.setProperty("filesgo.ping_host", "127.0.0.1");
        PingTester.ping(callback);
        // Up to 100 rounds of 100 ms give the ping ten seconds, and idling the main looper
        // delivers a callback that has been posted.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("latency [1-9]\\d*"));

        results.clear();
        // With an empty host the callback has already reported unreachable when the call returns,
        // with no looper idling in between.
        PingTester.ping(true, "", 1, 1, callback);
        assertEquals(List.of("unreachable"), results);

        NetworkSpeedFormatter formatter = NetworkSpeedFormatter.getInstance();
        assertEquals("No network", formatter.getSpeedText(0f, 3));
        // The percentage is not one fixed value for a speed, so each speed accepts any member of
        // its own set.
        assertTrue(List.of(5, 6, 9, 10, 21, 22, 25, 26).contains(percent(formatter.getSpeedText(4f, 3))));
        assertTrue(List.of(10, 11, 14, 15, 26, 27, 30, 31).contains(percent(formatter.getSpeedText(40f, 3))));
        assertEquals("Check your network connection", formatter.getQualityText(0f));
        assertEquals("Network is good", formatter.getQualityText(4f));
        assertEquals("Network is fine", formatter.getQualityText(80f));
    }

    /**
     * Asserts the Speed up N% form, then returns N by stripping every non-digit.
     */
    private static int percent(String text) {
        assertTrue(text, text.matches("Speed up \\d+%"));
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }
}
