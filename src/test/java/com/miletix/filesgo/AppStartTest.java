/*
 * Walks the start-up path: the Application must be a TrueApp wrapped by App.instance, and the
 * splash shows its privacy panel and starts no service until the user agrees. Agreeing finishes
 * the splash and starts MainActivity, which, given a "jump_intent" extra, becomes App's current
 * activity and starts that intent's screen. The background services start only after more time
 * passes, so the test polls for them. Finally a "device_environment_action" broadcast sends the
 * app back to the splash; each step runs settle first so posted work has run.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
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
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsThroughAppThenSplashThenMain() throws Exception {
        assertTrue(app instanceof TrueApp);
        assertSame(app, App.instance.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_privacy).getVisibility());
        // Before agreement no service may be started at all.
        assertNull("modules wait for the privacy agreement", shadowOf(app).getNextStartedService());

        splash.findViewById(R.id.splash_agree).performClick();
        settle();
        assertTrue(PrivacyAgreement.isAccepted());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the entry it returns, so each later check sees the next
        // start in order.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent jump = new Intent(app, CpuScanActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("jump_intent", jump)).setup().get();
        assertSame(main, App.getCurrentActivity());
        assertEquals(CpuScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent bound = null;
        // The service start may need real time as well as looper time, so each of up to 50 rounds
        // sleeps 100 ms and then advances the looper 3 s.
        for (int i = 0; i < 50 && bound == null; i++) {
            Thread.sleep(100);
            settle();
            bound = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the service module binds the background services", bound);

        app.sendBroadcast(new Intent("device_environment_action"));
        settle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Advances the main looper's clock 3 s, running every task due by then; later-delayed tasks
     * stay queued.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
