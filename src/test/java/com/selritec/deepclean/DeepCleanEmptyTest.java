/*
 * Grants usage-stats access through the shadow AppOpsManager and puts no files on storage. The
 * deep-clean screen then shows its empty view instead of the list. Clicking the item background
 * inside that view starts the notification boost screen and finishes the deep-clean activity.
 */
package com.selritec.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.view.View;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanEmptyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withUsageAccessAndNothingToCleanItShowsAllCleanAndOffersTheBoost() {
        PrivacyAgreement.accept(app);
        // The mode is set for this app's own uid and package, so a usage-access check made by the
        // screen sees MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        DeepCleanActivity screen = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deep_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.deep_rl).getVisibility());

        screen.findViewById(R.id.deep_item_bg).performClick();
        assertEquals(NotificationBoostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
