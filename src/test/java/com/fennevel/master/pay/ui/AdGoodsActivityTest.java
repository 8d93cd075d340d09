/*
 * Starts a local MakerServer with pay routes and points the pay client at it through the
 * filesgo.pay_base_url system property. It then checks that creating AdGoodsActivity requests the
 * goods list exactly once.
 */
package com.fennevel.master.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ads.sdk.PrivacyAgreement;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zeus.server.MakerServer;
import org.zeus.server.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class AdGoodsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void asksForTheGoodsListOnCreate() throws Exception {
        PrivacyAgreement.accept(app);
        MakerServer server = new MakerServer();
        PayRoutes pay = new PayRoutes(server);
        System.setProperty("filesgo.pay_base_url", server.baseUrl());
        try {
            Robolectric.buildActivity(AdGoodsActivity.class).setup();
            // The request may arrive after setup returns, so the server's counter is polled for up
            // to 50 × 100 ms before the looper is idled for any posted follow-up.
            for (int i = 0; i < 50 && pay.goodsRequests() == 0; i++) {
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, pay.goodsRequests());
        } finally {
            System.clearProperty("filesgo.pay_base_url");
            server.stop();
        }
    }
}
