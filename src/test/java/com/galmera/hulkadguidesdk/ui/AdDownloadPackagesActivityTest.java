/*
 * Launches the offers list with one not-installed and one not-opened offer. It checks each row's
 * name and coin label and the analytics events, then taps the first row, which starts the platform
 * install flow for the downloaded file. Events arrive in order: one per shown offer, then one for
 * the page, then one for the tap, so the tap is the fourth event. Feeding back a cancelled install
 * result makes the list finish.
 */
package com.galmera.hulkadguidesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.receiver.NotInstalledPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackage;
import com.galmera.hulkadguidesdk.receiver.Package;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.alex.analytics.AlexAnalytics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadPackagesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheOffersAndInstallsTheDownloadedApk() throws Exception {
        File apk = new File(app.getFilesDir(), "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The four bytes are the ZIP local-file signature that APK files begin with, so the
            // file is not empty.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        ArrayList<Package> packages = new ArrayList<>();
        packages.add(new NotInstalledPackage("com.example.game", "Star Game", "", apk.getPath(), 30, "0.3", "pos_1", "1", "home", 0, 0));
        packages.add(new NotOpenedPackage("com.example.reader", "Reader", "", 50, "0.5", "pos_2", "1", "home", 0, 0));
        List<Bundle> events = new ArrayList<>();
        AlexAnalytics.setEventListener(events::add);

        // launcher.start only records the start intent; building that intent through setup runs
        // create, start and resume so the rows are laid out.
        AdDownloadPackagesActivity.launcher.start(app, packages);
        Intent start = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(AdDownloadPackagesActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Star Game", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("+30 coins", ((TextView) list.getChildAt(0).findViewById(R.id.button)).getText().toString());
        assertEquals("+50 coins", ((TextView) list.getChildAt(1).findViewById(R.id.button)).getText().toString());
        // Two offers plus one page event give three.
        assertEquals("two offers and the page shown", 3, events.size());

        list.getChildAt(0).findViewById(R.id.button).performClick();
        // The tap goes through startActivityForResult, so the result comes back to this activity
        // with request code 1000.
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.intent.getAction());
        assertEquals(1000, install.requestCode);
        // The file is handed over as a content URI, not a file URI. The path is compared with the
        // canonical path because the files directory may resolve through links.
        assertEquals("content", install.intent.getData().getScheme());
        assertTrue(install.intent.getData().getPath(), install.intent.getData().getPath().endsWith(apk.getCanonicalPath()));
        assertEquals("the tap is tracked", "install_guide", events.get(3).getString("name_s"));

        // A cancelled result is delivered, and idling runs whatever the activity posted in
        // response before finishing is checked.
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a cancelled install closes the list", activity.isFinishing());
    }
}
