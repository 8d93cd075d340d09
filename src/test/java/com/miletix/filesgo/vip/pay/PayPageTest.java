/*
 * Runs the pay page against a local MakerServer holding one goods item through PayRoutes, with the
 * server's address passed in the filesgo.pay_base_url system property. Launching from the banner
 * starts nothing until cloud config files turn on the crown icon and the pay type; after that the
 * started intent carries the source. Built from that intent with result extras, the page must hold
 * PayFragmentV2 under fragment#2, show the server's price after one goods request, refuse a
 * purchase without WeChat with a toast and no order, and on back open the junk result page and
 * finish. The finally block clears the property and stops the server even when an assertion fails.
 */
package com.miletix.filesgo.vip.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.vip.pay.fragments.PayFragmentV2;

import java.time.Duration;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.zeus.server.MakerServer;
import org.zeus.server.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bannerOpensThePageWithTheServersPriceAndAPurchaseWithoutWeChatSaysSo() throws Exception {
        PrivacyAgreement.accept(app);
        MakerServer server = new MakerServer();
        PayRoutes pay = new PayRoutes(server);
        // The price string 12.5 is what the page must show, prefixed as ¥12.5.
        pay.putGoods("1050", "2152", "remove ads, one year", "12.5", 1250, 365);
        System.setProperty("filesgo.pay_base_url", server.baseUrl());
        try {
            UserPayHostActivity.launch(app, "wechat");
            assertEquals("the banner is off by default", null, shadowOf(app).getNextStartedActivity());
            // Delivering these config files is what lets the second launch start the page where
            // the first did not.
            CloudConfig.deliverFile(app, "wx_pay_icon_show.prop", "main_top_crown=1\n");
            CloudConfig.deliverFile(app, "iap.prop", "i_p_t=2\n");
            UserPayHostActivity.launch(app, "wechat");
            Intent start = shadowOf(app).getNextStartedActivity();
            assertEquals("wechat", start.getStringExtra("pay_from_source"));

            // The result extras are added to the same intent before building, so that pressing
            // back leads to the result page checked below.
            start.putExtra("pay_to_result", true).putExtra("RESULT_TYPE", 303);
            ActivityController<UserPayHostActivity> controller = Robolectric.buildActivity(UserPayHostActivity.class, start).setup();
            UserPayHostActivity page = controller.get();
            assertTrue(page.getSupportFragmentManager().findFragmentByTag("fragment#2") instanceof PayFragmentV2);
            TextView price = page.findViewById(R.id.pay_goods_price);
            // Polls up to 50 times, sleeping 100 ms and then advancing the looper 100 ms, so the
            // server's reply has about five seconds to reach the view.
            for (int i = 0; i < 50 && !price.getText().toString().equals("¥12.5"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("¥12.5", price.getText().toString());
            // Exactly one goods request, so the price came from a single fetch.
            assertEquals(1, pay.goodsRequests());

            page.findViewById(R.id.pay_buy).performClick();
            assertEquals(page.getString(R.string.not_support_wx_pay), ShadowToast.getTextOfLatestToast());
            assertTrue("no order without WeChat", pay.orders().isEmpty());

            page.onBackPressed();
            // Read from the activity's own shadow, since the result page is started by the page
            // itself.
            Intent result = shadowOf(page).getNextStartedActivity();
            assertEquals("com.miletix.filesgo.ui.result.RubbishCleanedResultActivity", result.getComponent().getClassName());
            assertEquals("JunkFilesResultPage", result.getStringExtra("AD_FROM_SOURCE"));
            assertTrue(page.isFinishing());
        } finally {
            System.clearProperty("filesgo.pay_base_url");
            server.stop();
        }
    }
}
