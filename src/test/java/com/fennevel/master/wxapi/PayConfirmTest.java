/*
 * Runs a pay flow against a local pay server. UserPayHostActivity's IAPViewModel orders goods
 * 2152, and then two pay responses carrying that prepay id are delivered to WXPayEntryActivity.
 * Each response makes the activity ask the server to confirm the order, and then finish. For the
 * unpaid order the error dialog shows, and a paid order whose answer does not verify leaves the
 * ads in place as well. waitFor polls conditions that depend on server round trips and main-looper
 * work.
 */
package com.fennevel.master.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ads.sdk.PayResultDialog;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.vip.pay.IAPViewModel;
import com.miletix.filesgo.vip.pay.UserPayHostActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zeus.server.MakerServer;
import org.zeus.server.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class PayConfirmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPayResponseIsConfirmedWithTheServerAndNoAnswerVerifiesEvenForAPaidOrder() throws Exception {
        PrivacyAgreement.accept(app);
        MakerServer server = new MakerServer();
        PayRoutes pay = new PayRoutes(server);
        // Only the second id, 2152, is ordered below.
        pay.putGoods("1050", "2152", "remove ads, one year", "39", 3900, 365);
        System.setProperty("filesgo.pay_base_url", server.baseUrl());
        try {
            UserPayHostActivity page = Robolectric.buildActivity(UserPayHostActivity.class).setup().get();
            RemoveAdManager.getInstance().loadRemoveAdStatus();
            new ViewModelProvider(page).get(IAPViewModel.class).goodsPay("2152");
            // The wait ends when the server holds exactly one order and its id equals the static
            // prepayId that the entry activity keeps.
            waitFor(() -> pay.orders().size() == 1 && pay.orders().get(0).equals(WXPayEntryActivity.prepayId));
            String prepayId = pay.orders().get(0);

            PayResp resp = new PayResp();
            // errCode 0 marks the response as a success; together with the server's prepay id, it
            // leads the entry activity to confirm the order.
            resp.errCode = 0;
            resp.prepayId = prepayId;
            WXPayEntryActivity unpaid = Robolectric.buildActivity(WXPayEntryActivity.class,
                    WeChatIntents.response(app, WXPayEntryActivity.class, resp)).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
            // Each delivered response makes one confirm request, kept in arrival order.
            assertEquals(Arrays.asList(prepayId), pay.confirmRequests());
            PayResultDialog error = (PayResultDialog) ShadowDialog.getLatestDialog();
            assertTrue("unpaid: the error dialog", error.isShowing());
            assertEquals(page.getString(R.string.pay_error_tips), ((TextView) error.findViewById(R.id.pay_dialog_content)).getText().toString());
            assertTrue(unpaid.isFinishing());
            // The same PayResultDialog instance shows again for the paid response, which the later
            // waitFor(error::isShowing) detects.
            error.findViewById(R.id.pay_dialog_confirm).performClick();

            pay.markPaid(prepayId);
            WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                    WeChatIntents.response(app, WXPayEntryActivity.class, resp)).setup().get();
            waitFor(error::isShowing);
            assertEquals(Arrays.asList(prepayId, prepayId), pay.confirmRequests());
            assertTrue(paid.isFinishing());
            // At least three requests to the right route are awaited, so the ad check runs after
            // the server has answered them.
            waitFor(() -> pay.rightRequests() >= 3);
            assertFalse("a paid order whose answer does not verify removes no ads", RemoveAdManager.getInstance().isAdRemoved());
        } finally {
            System.clearProperty("filesgo.pay_base_url");
            server.stop();
        }
    }

    /**
     * Runs up to 50 rounds of a 100 ms sleep plus 100 ms of looper time, then fails if the
     * condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
