/*
 * Runs the red-packet rain screen with a base coin of 10 and checks its whole course. A guide is
 * shown first and stored as seen; then packets fall and the test taps some of them. At the end one
 * RedPaketEvent is posted on the default EventBus with the coin total and tap count, and the
 * screen finishes. onRainEnd keeps the event, and idle moves time forward in 100 ms steps so frame
 * and timer callbacks run in order.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import java.time.Duration;

import clean.RedPaketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RedPaketRainActivityTest {
    /**
     * Stays null until the rain ends, which the null check before the last idle relies on.
     */
    private RedPaketEvent event;

    @Subscribe
    public void onRainEnd(RedPaketEvent event) {
        this.event = event;
    }

    @Test
    public void guideThenFifteenSecondsOfRainPostTheTappedPacketsCoinsAndFinish() {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPaketRainActivity.class).putExtra("base_coin", 10);
        RedPaketRainActivity rain = Robolectric.buildActivity(RedPaketRainActivity.class, intent).setup().get();
        // Four seconds for the screen's opening steps, after which the guide and its hand are
        // expected on screen.
        idle(4000);
        ViewGroup guide = rain.findViewById(R.id.guidePaketView);
        assertEquals(View.VISIBLE, rain.findViewById(R.id.guideHand).getVisibility());
        // The stored guide flag would default to true if unset, so reading false shows the screen
        // saved it while showing the guide.
        assertFalse("the guide shows once", PrefsHelper.getBoolean(rain, "sp_key_new_red_paket_guide", true));
        // From here frames wait for the test: packets hang where they are, to be tapped.
        ShadowChoreographer.setPaused(true);
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        ViewGroup packets = rain.findViewById(R.id.redPaketView);
        int taps = 0;
        // Fourteen one-second steps: at step s the cap is s / 3 in integer division, so one packet
        // is tapped at seconds 3, 6, 9 and 12, giving 4 in all.
        for (int second = 0; second < 14; second++) {
            idle(1000);
            for (int i = 0; i < packets.getChildCount() && taps < second / 3; i++) {
                View packet = packets.getChildAt(i);
                // Only children whose tag holds an Animator count as falling packets.
                if (packet.getTag() instanceof Animator) {
                    packet.performClick();
                    taps++;
                }
            }
        }
        assertEquals(4, taps);
        assertNull("no end before 17 s", event);
        // With 3.5 s more, 17.5 s after the guide was dismissed, the end event has been posted.
        idle(3500);
        // The asserted 40 equals base_coin 10 times the 4 taps.
        assertEquals(40, event.coin);
        assertEquals(4, event.count);
        assertEquals(12, event.type);
        assertTrue(rain.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    private static void idle(long millis) {
        // Many 100 ms steps, instead of one long idle, let each delayed callback run at its own
        // time, including ones that post further work.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
