/*
 * Checks that IAPViewModel.goodsPay asks the local pay server for a prepay order only for goods it
 * sells. The server holds one item, 2152; paying for 9999 must show a PayResultDialog with the
 * error text and create no order, and its confirm button hides it. Paying for 2152 must bring the
 * pay request LiveData to SUCCESS with one order whose id matches the prepay id in the data, the
 * package value Sign=WXPay, and the same id in WXPayEntryActivity.prepayId. The server address is
 * passed in the filesgo.pay_base_url property, which the finally block clears before stopping the
 * server.
 */
package com.miletix.filesgo.vip.pay;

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
import com.ads.sdk.ResourceState;
import com.fennevel.master.wxapi.RemoveAdManager;
import com.fennevel.master.wxapi.WXPayEntryActivity;
import com.miletix.filesgo.R;

import java.time.Duration;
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
public class PrepayOrderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGoodsGetsAPrepayOrderAndARefusedOrderShowsTheErrorDialog() throws Exception {
        PrivacyAgreement.accept(app);
        MakerServer server = new MakerServer();
        PayRoutes pay = new PayRoutes(server);
        pay.putGoods("1050", "2152", "remove ads, one year", "39", 3900, 365);
        System.setProperty("filesgo.pay_base_url", server.baseUrl());
        try {
            UserPayHostActivity page = Robolectric.buildActivity(UserPayHostActivity.class).setup().get();
            // Taken from the page's ViewModelProvider, so it is the instance scoped to that
            // activity.
            IAPViewModel model = new ViewModelProvider(page).get(IAPViewModel.class);
            RemoveAdManager.getInstance().loadRemoveAdStatus();

            model.goodsPay("9999");
            // The error dialog appears only after the server answers, so the test waits for it
            // before reading it.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
            PayResultDialog error = (PayResultDialog) ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertEquals(page.getString(R.string.pay_error_tips), ((TextView) error.findViewById(R.id.pay_dialog_content)).getText().toString());
            assertTrue("no order for goods the server does not sell", pay.orders().isEmpty());
            error.findViewById(R.id.pay_dialog_confirm).performClick();
            assertFalse(error.isShowing());

            model.goodsPay("2152");
            // Waits on the LiveData state, since the order request completes asynchronously.
            waitFor(() -> model.getPayRequest().getValue().getState() == ResourceState.SUCCESS);
            assertEquals(1, pay.orders().size());
            String prepayId = pay.orders().get(0);
            assertEquals(prepayId, model.getPayRequest().getValue().getData().prepayId);
            assertEquals("Sign=WXPay", model.getPayRequest().getValue().getData().packageValue);
            assertEquals("the pay result is confirmed under this order", prepayId, WXPayEntryActivity.prepayId);
            // The error dialog dismissed earlier must stay hidden after a successful order.
            assertFalse(error.isShowing());
        } finally {
            System.clearProperty("filesgo.pay_base_url");
            server.stop();
        }
    }

    /**
     * Up to 50 rounds of a 100 ms sleep and a 100 ms looper advance, stopping early once done; the
     * final assert makes a timeout fail here rather than at a later check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
