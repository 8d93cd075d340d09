/*
 * Opens three result pages in turn through open, which builds the activity, marks its window
 * visible and runs a second of main-looper time. The junk result offers one card, whose button
 * starts the antivirus fast scan with from=ResultPage and finishes the page. The antivirus result
 * offers two cards, and its own av_guide button starts the full scan. The notification-clean
 * result shows the title it was given and closes on its back button. Started intents are taken
 * from the application shadow in order, one per check.
 */
package com.miletix.filesgo.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.cleanapp.av.ui.activity.AntiVirusFastScanActivity;
import com.cleanapp.av.ui.activity.AntivirusFullScanActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the result pages' headline, their feature cards and what a card opens, the antivirus full-scan button, back. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardsOpenTheirFeaturesAndBackCloses() throws Exception {
        PrivacyAgreement.accept(app);
        // Junk result (one card): the first feature it suggests is the antivirus scan.
        Activity junk = open(RubbishCleanedResultActivity.class, new Intent().putExtra("commontransition_bottomcontent_text", "3 MB"));
        ViewGroup cards = junk.findViewById(R.id.layout_common_result_rl);
        // The results container holds one child per feature card.
        assertEquals(1, cards.getChildCount());
        assertEquals("Anti Virus", text(cards.getChildAt(0), R.id.result_guide_title));
        // Here the card's button is clicked; on the antivirus page below, the whole card is
        // clicked instead.
        cards.getChildAt(0).findViewById(R.id.result_guide_button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AntiVirusFastScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ResultPage", started.getStringExtra("from"));
        // The page finishes itself as it opens the feature.
        assertTrue(junk.isFinishing());

        // Antivirus result (two cards, its own feature left out, junk clean just used so put last).
        Activity av = open(AntivirusCleanedResultActivity.class, new Intent());
        assertEquals("Your phone is safe", text(av.getWindow().getDecorView(), R.id.tv_content_new));
        cards = av.findViewById(R.id.layout_common_result_rl);
        assertEquals(2, cards.getChildCount());
        assertEquals("Memory Boost", text(cards.getChildAt(0), R.id.result_guide_title));
        assertEquals("CPU Cooler", text(cards.getChildAt(1), R.id.result_guide_title));
        cards.getChildAt(0).performClick();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationBoostActivity.class.getName(), started.getComponent().getClassName());
        // The boost screen gets its source under a different extra key than the fast scan's from.
        assertEquals("ResultPage", started.getStringExtra("key_statistic_constants_from_source"));
        // A fresh antivirus page is opened for the av_guide check.
        av = open(AntivirusCleanedResultActivity.class, new Intent());
        av.findViewById(R.id.av_guide).performClick();
        assertEquals(AntivirusFullScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(av.isFinishing());

        // Notification-clean result: the title it was handed; back closes it (no interstitial loads).
        Activity notif = open(NotificationCleanResultActivity.class, new Intent().putExtra("commontransition_bottomtitle_text", "5 notifications cleaned"));
        assertEquals("5 notifications cleaned", text(notif.getWindow().getDecorView(), R.id.layout_common_result_text_title));
        // The back view is clicked directly rather than by calling onBackPressed.
        notif.findViewById(R.id.layout_common_result_back).performClick();
        assertTrue(notif.isFinishing());
    }

    /**
     * Only the extras of the passed intent are copied onto an explicit intent for page, so its
     * component and action play no part.
     */
    private Activity open(Class<? extends Activity> page, Intent extras) throws Exception {
        Activity activity = Robolectric.buildActivity(page, new Intent(app, page).putExtras(extras)).setup().get();
        Screens.showWindow(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if root
     * has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
