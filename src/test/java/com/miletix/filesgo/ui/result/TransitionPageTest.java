/*
 * Starts the transition page as a junk clean would, with result type 303, ad interaction type 700
 * and the title and amount texts, and checks its title at once. After Screens.showWindow lets its
 * completion step run, Screens.awaitStarted collects the next started intent. That intent must
 * target the junk result page with AD_FROM_SOURCE JunkFilesResultPage, while the transition itself
 * finishes. The intent is then used to build the result page, which must show Optimized and the
 * amount followed by cleaned.
 */
package com.miletix.filesgo.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: after a junk clean, the transition page plays its completion step and opens the junk result page. */
@RunWith(RobolectricTestRunner.class)
public class TransitionPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void completionStepOpensTheJunkResultPageWithTheCleanedAmount() throws Exception {
        PrivacyAgreement.accept(app);
        Intent intent = new Intent(app, ResultCommonTransitionActivity.class)
                .putExtra("RESULT_TYPE", 303).putExtra("AD_INTERACTION_TYPE", 700)
                .putExtra("commontransition_bottomtitle_text", "Done")
                .putExtra("commontransition_bottomcontent_text", "12 MB");
        ResultCommonTransitionActivity transition = Robolectric.buildActivity(ResultCommonTransitionActivity.class, intent).setup().get();
        // The title is already set during setup, before the window is made visible.
        assertEquals("Done", ((TextView) transition.findViewById(R.id.layout_commontransition_text_title)).getText().toString());
        Screens.showWindow(transition);

        Intent next = Screens.awaitStarted(app);
        assertEquals(RubbishCleanedResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JunkFilesResultPage", next.getStringExtra("AD_FROM_SOURCE"));
        assertTrue(transition.isFinishing());

        // The result page is built from the captured intent, so the 12 MB amount it shows comes
        // through the transition's extras.
        RubbishCleanedResultActivity result = Robolectric.buildActivity(RubbishCleanedResultActivity.class, next).setup().get();
        assertEquals("Optimized", ((TextView) result.findViewById(R.id.layout_common_result_text_title)).getText().toString());
        assertEquals("12 MB cleaned", ((TextView) result.findViewById(R.id.layout_common_result_text_content)).getText().toString());
    }
}
