/*
 * Builds the result transition page for a user the cloud config flags and checks the next screen
 * it starts: the pay host, with a flag to go on to the result and the same result type. Privacy
 * acceptance and the cloud file are both set before the activity is built.
 */
package com.miletix.filesgo.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.vip.pay.UserPayHostActivity;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the VIP branch: a user the cloud flags goes from the transition page to the pay page, which then leads on to the result. */
@RunWith(RobolectricTestRunner.class)
public class VipTransitionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFlaggedUserIsSentToThePayPage() throws Exception {
        PrivacyAgreement.accept(app);
        // The delivered iap.prop sets permission_nine_special to 1, which is the flag that marks
        // this user.
        CloudConfig.deliverFile(app, "iap.prop", "permission_nine_special=1\n");
        Intent intent = new Intent(app, ResultCommonTransitionActivity.class).putExtra("RESULT_TYPE", 303);
        ResultCommonTransitionActivity transition = Robolectric.buildActivity(ResultCommonTransitionActivity.class, intent).setup().get();
        Screens.showWindow(transition);

        Intent next = Screens.awaitStarted(app);
        assertEquals(UserPayHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("pay_to_result", false));
        // Type 303 given to the transition page must reach the pay page unchanged.
        assertEquals(303, next.getIntExtra("RESULT_TYPE", 0));
    }
}
