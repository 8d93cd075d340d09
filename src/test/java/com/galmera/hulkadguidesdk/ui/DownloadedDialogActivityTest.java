/*
 * Covers the dialog shown after a download. With an APK at the path, it shows the first reward and
 * an install button, which starts the install flow with request code 3000. A cancelled install
 * finishes the dialog and leaves the package with the tracker, carrying the second reward's coins.
 * A launch with a missing file and null rewards hides both the install button and the reward text.
 */
package com.galmera.hulkadguidesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackageTracker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadedDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installsTheApkAndKeepsACancelledOne() throws Exception {
        PrivacyAgreement.accept(app);
        File apk = new File(app.getFilesDir(), "game.apk");
        new FileOutputStream(apk).close();
        // The first reward (20) is what the dialog shows; the second (30) is what a cancelled
        // install leaves with the tracker.
        DownloadedDialogActivity.start(app, "com.example.game", "Star Game", "", apk.getPath(), new CoinsReward(20, "0.2"),
                new CoinsReward(30, "0.3"), "pos_1", "1", "home", "session");
        Activity dialog = Robolectric.buildActivity(DownloadedDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("You got 20 coins", ((TextView) dialog.findViewById(R.id.tv_coin_reward)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_install_parent).getVisibility());

        dialog.findViewById(R.id.btn_install).performClick();
        ShadowActivity.IntentForResult install = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.intent.getAction());
        assertEquals(3000, install.requestCode);
        shadowOf(dialog).receiveResult(install.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isFinishing());
        NotOpenedPackageTracker tracker = new NotOpenedPackageTracker(app);
        // Tracking by package name alone picks up the entry the cancelled dialog stored, so the
        // not-opened entry carries that entry's 30 coins.
        tracker.track("com.example.game");
        assertEquals("the cancelled download is kept with its install reward", 30, tracker.getNotOpenedPackages().get(0).getOpenAppCoinsReward());

        // Null rewards are accepted when no APK is present, since neither reward is then
        // displayed.
        DownloadedDialogActivity.start(app, "com.example.gone", "Gone", "", apk.getPath() + ".gone", null, null, "pos_1", "1", "home", "session");
        Activity noApk = Robolectric.buildActivity(DownloadedDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("no APK: no install button", View.GONE, noApk.findViewById(R.id.btn_install_parent).getVisibility());
        assertEquals(View.GONE, noApk.findViewById(R.id.tv_coin_reward).getVisibility());
    }
}
