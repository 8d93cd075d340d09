/*
 * Checks two banner activities. Each shows its reward text, sets FLAG_NOT_TOUCHABLE so touches
 * pass through to what lies below, and finishes three seconds after creation. Each show call only
 * records a start intent, which the test then builds into the activity.
 */
package com.galmera.hulkadguidesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToastActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bannersLetTouchesThroughAndGoAfterThreeSeconds() {
        PrivacyAgreement.accept(app);
        AresDownLoadAndInstallToastActivity.show(app, new CoinsReward(30, "0.3"));
        // The clock is read before setup, so the three seconds are counted from creation and not
        // from when setup returns.
        long created = SystemClock.uptimeMillis();
        Activity offer = Robolectric.buildActivity(AresDownLoadAndInstallToastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Download and install to get 30 coins", ((TextView) offer.findViewById(R.id.text)).getText().toString());
        assertNotTouchable(offer);
        goneAfterThreeSeconds(offer, created);

        AresOpenAppToastActivity.show(app, 50, "0.5");
        created = SystemClock.uptimeMillis();
        Activity received = Robolectric.buildActivity(AresOpenAppToastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("You got 50 coins", ((TextView) received.findViewById(R.id.text)).getText().toString());
        assertNotTouchable(received);
        goneAfterThreeSeconds(received, created);
    }

    private static void assertNotTouchable(Activity toast) {
        // The flag is tested as a bit, since the window's flags hold other bits too.
        assertTrue((toast.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
    }

    /** created: the clock when the toast was created (setting it up runs the animation's frames). */
    private static void goneAfterThreeSeconds(Activity toast, long created) {
        // Idles up to 2.9 s after creation, whatever setup already used. If setup took 500 ms,
        // this idles 2400 ms more; the next 300 ms then reach 3.2 s, straddling the three-second
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertFalse(toast.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(toast.isFinishing());
    }
}
