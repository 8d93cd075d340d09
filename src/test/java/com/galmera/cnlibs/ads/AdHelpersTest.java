/*
 * Exercises two ad helpers under Robolectric in one test. First, the popup starter: it records a
 * direct start of the given activity and posts a notification with a full-screen intent, and that
 * notification is gone after one second of main-looper time. Second, the substitute native ad
 * loader, a singleton: its preload reports loading until the main looper runs, then ends with no
 * ad, no callback and no cached ad.
 */
package com.galmera.cnlibs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmera.hulkadguidesdk.ui.AresOpenAppToastActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void popupStartsThroughItsFallbacksAndTheNativeSlotHasNoAd() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PopupActivityUtils.startActivityPopup(app, AresOpenAppToastActivity.class);
        // getNextStartedActivity pops the earliest recorded start, so this checks that the popup
        // activity itself was launched, not only announced by the notification.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AresOpenAppToastActivity.class.getName(), started.getComponent().getClassName());
        // The lookup uses the helper's own tag and id constants, so changing either of them still
        // finds the notification here.
        Notification heads = shadowOf(notifications).getNotification(PopupNotificationHelper.NOTIFICATION_TAG, PopupNotificationHelper.NOTIFICATION_ID);
        assertNotNull("the full-screen intent's notification", heads);
        assertNotNull(heads.fullScreenIntent);
        // idleFor moves the paused main looper's clock forward one second and runs what was posted
        // for that span, which must include removing the notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("gone after 1 s", 0, shadowOf(notifications).size());

        List<INativeAdModel> loaded = new ArrayList<>();
        SubstituteNativeAdLoader loader = SubstituteNativeAdLoader.getInstance();
        loader.setAdCallback(loaded::add);
        // Only the loading flow is asserted; none of these config values is checked afterwards.
        loader.preloadNativeAd(app, new INativeAdConfigProvider() {
            public String getAdPositionId() { return "pos_native"; }
            public String getAdStrategy() { return "strategy"; }
            public String getAdCacheTag() { return "result_page"; }
            public int getAdImageAspectRatio() { return 178; }
            public boolean isCircularLoad() { return false; }
            public int getAdPositionWidthDp() { return 0; }
            public int getScreenMarginDp() { return 16; }
        });
        // Loading is flagged as soon as preload returns, and it ends only when the main looper is
        // idled, so the flag reads true here and false two lines down.
        assertTrue(loader.isAdLoadingStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isAdLoadingStatus());
        // With no ad, both the callback list and getCacheAd stay at their empty values.
        assertTrue("no ad: the callback is not called", loaded.isEmpty());
        assertFalse(loader.getCacheAd());
    }
}
