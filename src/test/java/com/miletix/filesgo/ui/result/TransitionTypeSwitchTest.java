/*
 * Feeds result types to the transition page one at a time through transition, which builds the
 * page, marks its window visible and waits for the next started intent. Each case in the table
 * must open its mapped result page and carry the extra_from value through; 305 and 315 both lead
 * to the antivirus result. A separate launch with the app-clean flags checks the ad type that is
 * passed on. A last launch with an unknown type must finish without starting anything.
 */
package com.miletix.filesgo.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ads.sdk.PrivacyAgreement;
import com.batterysave.activity.SavePowerResultActivity;
import com.miletix.filesgo.scene.internetbooster.ui.NetWorkSpeedResultActivity;
import com.miletix.filesgo.ui.boost.NotificationBoostResultActivity;
import com.miletix.filesgo.ui.ui.CpuCoolResultNewActivity;
import com.miletix.filesgo.wifi.WifiScanAbnormalResultNewActivity;
import com.miletix.filesgo.wifi.WifiScanNormalResultNewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transition page's RESULT_TYPE switch: each type's result page and the extras it adds; an unknown type only closes. */
@RunWith(RobolectricTestRunner.class)
public class TransitionTypeSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachResultTypeOpensItsPage() throws Exception {
        PrivacyAgreement.accept(app);
        Object[][] cases = {
                {302, CpuCoolResultNewActivity.class}, {304, SavePowerResultActivity.class},
                {305, AntivirusCleanedResultActivity.class}, {307, NotificationBoostResultActivity.class},
                {333, RubbishCleanedResultActivity.class}, {310, WifiScanNormalResultNewActivity.class},
                {311, WifiScanAbnormalResultNewActivity.class}, {328, NetWorkSpeedResultActivity.class},
                {315, AntivirusCleanedResultActivity.class}, {308, NotificationCleanResultActivity.class}};
        // Keeps the intent of the last case, 308, for the source extras checked after the loop.
        Intent last = null;
        for (Object[] c : cases) {
            // The int cast unboxes the Integer held in the Object table.
            last = transition(new Intent().putExtra("RESULT_TYPE", (int) c[0]).putExtra("extra_from", "full_scan"));
            assertEquals(((Class<?>) c[1]).getName(), last.getComponent().getClassName());
            assertEquals("full_scan", last.getStringExtra("extra_from"));
        }
        // Only the notification-clean case's intent is checked for the statistics source and the
        // ad source.
        assertEquals("TransitionPage", last.getStringExtra("key_statistic_constants_from_source"));
        assertEquals("NotifyCleanerResultPage", last.getStringExtra("AD_FROM_SOURCE"));

        // The app-clean entry replaces the ad type: 1017 gives 510, which the speed page receives.
        Intent speed = transition(new Intent().putExtra("RESULT_TYPE", 328).putExtra("FORM_APP_CLEAN_PAGE", true).putExtra("APP_CLEAN_TYPE", 1017));
        // -1 as the default makes a missing extra fail the check.
        assertEquals(510, speed.getIntExtra("AD_INTERACTION_TYPE", -1));

        Activity unknown = Robolectric.buildActivity(ResultCommonTransitionActivity.class,
                new Intent(app, ResultCommonTransitionActivity.class).putExtra("RESULT_TYPE", 999)).setup().get();
        Screens.showWindow(unknown);
        // Up to 50 rounds of 500 ms, 25 s of looper time in all, waiting for the page to finish
        // itself.
        for (int i = 0; i < 50 && !unknown.isFinishing(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(unknown.isFinishing());
        // awaitStarted removed each earlier case's intent as it read it, so the queue is checked
        // for the unknown type's page alone.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each call builds a new page, copying the extras onto an explicit intent for
     * ResultCommonTransitionActivity.
     */
    private Intent transition(Intent extras) throws Exception {
        Activity page = Robolectric.buildActivity(ResultCommonTransitionActivity.class,
                new Intent(app, ResultCommonTransitionActivity.class).putExtras(extras)).setup().get();
        Screens.showWindow(page);
        return Screens.awaitStarted(app);
    }
}
