/*
 * Checks the privacy gate before any agreement: a screen such as CpuScanActivity finishes as soon
 * as it is set up and starts SplashActivity instead. Tapping disagree on the splash must finish
 * it, start no other screen, and leave the agreement not accepted.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.splash.SplashActivity;
import com.miletix.filesgo.ui.ui.CpuScanActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screensWaitBehindTheSplashAndDisagreeingClosesIt() {
        Activity scan = Robolectric.buildActivity(CpuScanActivity.class).setup().get();
        assertTrue(scan.isFinishing());
        // This read also consumes the splash start, so the later null check sees only what
        // disagreeing started.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_disagree).performClick();
        settle();
        assertTrue(splash.isFinishing());
        // Null means the disagree tap started no screen at all, neither main nor splash again.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PrivacyAgreement.isAccepted());
    }

    /**
     * Advances the main looper 3 s so delayed work from the tap runs before the checks.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
