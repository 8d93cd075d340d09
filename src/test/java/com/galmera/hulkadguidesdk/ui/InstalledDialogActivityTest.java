/*
 * Follows the dialog shown after an install through three exits. Opening the app launches it,
 * fetches the slot's reward from a local test server whose URL comes from a system property, shows
 * the open-app toast with that reward and records the package as rewarded. A second open starts
 * the app again but makes no second request and shows no toast. Closing without opening keeps the
 * package as not opened with the third reward's coins. A delivered cloud config with money_mode=1
 * switches the reward text from coins to cash.
 */
package com.galmera.hulkadguidesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import clean.PackageRecords;

import com.ads.sdk.PrivacyAgreement;

import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackageTracker;

import java.time.Duration;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zeus.server.AdGuideRoutes;
import org.zeus.server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class InstalledDialogActivityTest {
    private static final String PACKAGE = "com.example.reader";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheAppAndIsRewardedOncePerPackage() throws Exception {
        PrivacyAgreement.accept(app);
        MakerServer server = new MakerServer();
        AdGuideRoutes routes = AdGuideRoutes.on(server);
        // The server offers 50 coins and 0.5 for pos_2. The property pointing at it is set before
        // any dialog is started.
        routes.offer("pos_2", 50, "0.5");
        System.setProperty("filesgo.coin_url", server.baseUrl());
        // Registers the package and a launcher activity, so a launch intent for it resolves.
        install();

        Activity dialog = startDialog();
        // The text sums the first two rewards: 20 + 30 = 50. The button shows the third reward,
        // 60.
        assertEquals("You got 50 coins", ((TextView) dialog.findViewById(R.id.tv_coin_reward)).getText().toString());
        assertEquals("Open for 60 coins", ((TextView) dialog.findViewById(R.id.btn_install)).getText().toString());
        dialog.findViewById(R.id.btn_install).performClick();
        assertEquals(PACKAGE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The toast starts only after the server replies, so it is awaited instead of read at
        // once.
        Intent toast = awaitStarted();
        assertEquals(AresOpenAppToastActivity.class.getName(), toast.getComponent().getClassName());
        // 50 and 0.5 come from the server's offer for pos_2, not from the third reward (60, 0.6)
        // passed to the dialog.
        assertEquals("the server's offer for the slot", 50, toast.getIntExtra("coins", 0));
        assertEquals("0.5", toast.getStringExtra("money"));
        assertTrue(dialog.isFinishing());
        assertTrue(PackageRecords.getRewardedPackages(app).contains(PACKAGE));

        Activity again = startDialog();
        again.findViewById(R.id.btn_install).performClick();
        // Discards the app launch, so the check below sees only what the second open might add.
        shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(again.isFinishing());
        assertNull("a rewarded package is not asked for again", shadowOf(app).getNextStartedActivity());
        // One request in total shows that the rewarded package skipped the server call.
        assertEquals(1, routes.requests());

        ActivityController<InstalledDialogActivity> closed = start();
        closed.get().findViewById(R.id.fl_close).performClick();
        assertTrue(closed.get().isFinishing());
        // The lifecycle is run through destroy after the close tap, before the tracker is read.
        closed.pause().stop().destroy();
        NotOpenedPackage kept = new NotOpenedPackageTracker(app).getNotOpenedPackages().get(0);
        assertEquals("closed without opening: kept as not opened", PACKAGE, kept.getAppPackageName());
        // A package closed without opening keeps the third reward's 60 coins as its open reward.
        assertEquals(60, kept.getOpenAppCoinsReward());
        // With money_mode=1, the shown reward becomes the sum of the first two money values: 0.1 +
        // 0.2 = 0.3.
        CloudConfig.deliverFile(app, "ares_config.prop", "money_mode=1\n");
        InstalledDialogActivity.start(app, PACKAGE, "Reader", "", new CoinsReward(20, "0.1"), new CoinsReward(30, "0.2"),
                new CoinsReward(60, "0.6"), "pos_2", "1", "home", "session");
        Activity cash = Robolectric.buildActivity(InstalledDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("You got 0.3 yuan", ((TextView) cash.findViewById(R.id.tv_coin_reward)).getText().toString());
        server.stop();
    }

    private Activity startDialog() {
        return start().get();
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive the rest of the
     * lifecycle.
     */
    private ActivityController<InstalledDialogActivity> start() {
        InstalledDialogActivity.start(app, PACKAGE, "Reader", "", new CoinsReward(20, "0.2"), new CoinsReward(30, "0.3"),
                new CoinsReward(60, "0.6"), "pos_2", "1", "home", "session");
        return Robolectric.buildActivity(InstalledDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * First advances 5 s of looper time. Then it polls up to 50 times with real 100 ms sleeps,
     * letting work off the main looper finish, and idles after each sleep to deliver what that
     * work posted. It throws if nothing starts within about 5 s.
     */
    private Intent awaitStarted() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 50; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("nothing started");
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
