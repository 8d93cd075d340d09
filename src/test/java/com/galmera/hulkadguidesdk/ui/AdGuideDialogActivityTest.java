/*
 * Runs the guide dialog. It steps through four texts on a timer, and on each page the matching
 * indicator dot is 24 dp wide while the others are 12 dp. Its button is handed to a static
 * listener set before launch, which gets the activity and leaves closing to the host. Only the
 * back press finishes the dialog.
 */
package com.galmera.hulkadguidesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.galmera.hulkadguidesdk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGuideDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loopsTheFourStepsAndHandsTheButtonToTheHost() {
        PrivacyAgreement.accept(app);
        List<Activity> cleanClicks = new ArrayList<>();
        // The listener is a static field, so it must be set before the activity is built for the
        // button to use it.
        AdGuideDialogActivity.cleanClickListener = cleanClicks::add;
        Activity guide = Robolectric.buildActivity(AdGuideDialogActivity.class, new Intent(app, AdGuideDialogActivity.class)).setup().get();
        TextView step = guide.findViewById(R.id.tv_desc1);
        RecyclerView indicators = guide.findViewById(R.id.indicatorRecyclerView);
        assertEquals(4, indicators.getChildCount());

        // Expected step texts, in the order the dialog shows them.
        String[] steps = {guide.getString(R.string.ares_click_to_download_app), guide.getString(R.string.ares_click_to_install_app),
                guide.getString(R.string.ares_click_to_open_app), guide.getString(R.string.ares_click_on_the_benefits_page_to_withdraw)};
        // Layout widths are in pixels, so the dp values are scaled by density and rounded. At
        // density 1.5, for example, the current dot is 36 px and the others 18 px.
        float dp = guide.getResources().getDisplayMetrics().density;
        for (int page = 0; page < 4; page++) {
            waitForStep(step, steps[page]);
            for (int dot = 0; dot < 4; dot++) {
                assertEquals("dot " + dot + " on page " + page, Math.round((dot == page ? 24 : 12) * dp),
                        indicators.getChildAt(dot).getLayoutParams().width);
            }
        }

        guide.findViewById(R.id.button).performClick();
        assertEquals(1, cleanClicks.size());
        assertSame(guide, cleanClicks.get(0));
        assertFalse("the host decides what the button closes", guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }

    /**
     * Polls up to 30 times, advancing the main looper 100 ms each time, so a step may take up to 3
     * s. The final assert fails with the text actually shown if the step never appears.
     */
    private static void waitForStep(TextView step, String text) {
        for (int i = 0; i < 30 && !text.contentEquals(step.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(text, step.getText().toString());
    }
}
