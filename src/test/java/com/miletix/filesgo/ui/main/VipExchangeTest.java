/*
 * Exchanges coins for ad-free days through the task panel and checks both outcomes. Pay and
 * exchange routes share one MakerServer, whose base URL the app reads from a system property. The
 * first tap, with no coins, shows a refusal dialog. The user is then given 600 coins, and a second
 * tap shows the reward dialog, leaves 100 coins and makes the app ask the pay server for its
 * rights again. awaitDialog finds each dialog by polling the latest one shown.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ads.sdk.DeviceIdLoader;
import com.ads.sdk.ExchangeRewardDialog;
import com.miletix.filesgo.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zeus.server.ExchangeRoutes;
import org.zeus.server.MakerServer;
import org.zeus.server.PayRoutes;

/** The task panel's exchange: coins for ad-free VIP on the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipExchangeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MakerServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void exchangeFailsWithoutCoinsThenSucceeds() throws Exception {
        server = new MakerServer();
        PayRoutes pay = new PayRoutes(server);
        ExchangeRoutes exchange = new ExchangeRoutes(server);
        System.setProperty("filesgo.pay_base_url", server.baseUrl());
        pay.putGoods("1060", "17", "VIP 7 days", "6.00", 500, 7);
        exchange.addGoods(17, 500, "7 days without ads");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_task).performClick();
        main.findViewById(R.id.ares_vip_exchange).performClick();
        // null as previous lets any showing exchange dialog match.
        Dialog refused = awaitDialog(null);
        assertTrue(refused instanceof ExchangeRewardDialog);
        assertEquals("Not enough coins: it costs 500", ((TextView) refused.findViewById(R.id.tv_tips)).getText().toString());
        // Clicks the refusal's button before the second attempt.
        refused.findViewById(R.id.tv_button).performClick();

        String[] user = new String[1];
        // The coin balance is keyed by the device id; user[0] is read on the next line, so the
        // callback has to run before loadDeviceId returns.
        DeviceIdLoader.loadDeviceId(app, id -> user[0] = id);
        // 600 coins against the 500 cost leaves the 100 checked below.
        exchange.setCoins(user[0], 600);
        // The number of rights requests so far; a higher count later shows the app reloaded its
        // ad-free status.
        int rightRequests = pay.rightRequests();
        main.findViewById(R.id.ares_vip_exchange).performClick();
        // Passing the refused dialog skips it, since getLatestDialog may still return that one.
        Dialog reward = awaitDialog(refused);
        assertEquals("You got 7 days without ads", ((TextView) reward.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(100, exchange.coins(user[0]));
        // Waits up to 5 s of real time, without idling, for the reload, which runs off the main
        // thread.
        for (int i = 0; i < 50 && pay.rightRequests() == rightRequests; i++) {
            Thread.sleep(100);
        }
        assertTrue("the remove-ad status is loaded again", pay.rightRequests() > rightRequests);
    }

    /**
     * Each of up to 100 rounds runs 100 ms of main-looper time and then sleeps 50 ms so worker
     * threads can answer. A match must be an ExchangeRewardDialog that is showing and is not
     * previous. If no round matches, an AssertionError is thrown.
     */
    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof ExchangeRewardDialog && latest != previous && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no exchange dialog");
    }
}
