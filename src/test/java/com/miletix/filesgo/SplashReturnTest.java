/*
 * Checks the splash screen in two situations with the privacy agreement already accepted. On a
 * cold start it hides its privacy panel and starts MainActivity only once the main looper has
 * advanced. When MainActivity brings it up through showFromBackground, it finishes without
 * starting a second MainActivity. Both halves share one Application, so each
 * getNextStartedActivity call takes one queued start intent, and the null checks depend on that
 * queue being empty.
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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashReturnTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptedSplashGoesOnByItselfAndComesBackFromBackground() {
        PrivacyAgreement.accept(app);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_privacy).getVisibility());
        // Nothing is started during setup, so the hand-off to MainActivity is deferred onto the
        // main looper rather than done in onCreate.
        assertNull(shadowOf(app).getNextStartedActivity());
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashActivity.showFromBackground(main);
        Intent again = shadowOf(app).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        settle();
        assertTrue(shown.isFinishing());
        assertNull("a splash from the background opens no second main screen", shadowOf(app).getNextStartedActivity());
    }

    private static void settle() {
        // Three seconds of simulated main-looper time is the window the test gives the splash's
        // deferred work, and both settle calls rely on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
