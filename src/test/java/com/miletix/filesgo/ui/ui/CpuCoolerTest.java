/*
 * Sets up one fake running service owned by another app, opens the antivirus result page, taps its
 * CPU cooler card and builds the cooler scan that the tap starts. The scan must set
 * App.cpuScanning, move on to the transition page with type 302 and a count of stopped apps, and
 * ask the system to stop that app's background processes. The uid mapping and the fake service
 * exist before the scan is built, because its result is checked against them.
 */
package com.miletix.filesgo.ui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.App;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.result.AntivirusCleanedResultActivity;
import com.miletix.filesgo.ui.result.GuideListManager;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;
import com.miletix.filesgo.ui.result.Screens;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result page's CPU cooler card: the cooler stops the background apps and goes on to the transition page (type 302). */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cpuCoolerCardStopsTheBackgroundAppsAndGoesOnToTheCpuResult() throws Exception {
        PrivacyAgreement.accept(app);
        // Maps uid 10123 to the package, so the service below, which carries the same uid, can be
        // traced to com.other.app.
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.other.app");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.pid = 1234;
        service.uid = 10123;
        service.process = "com.other.app";
        // This list holds a single service, which is why the summary later reads 1 app stopped.
        shadowOf(am).setServices(List.of(service));

        // junk clean just used: the antivirus result's cards are the memory boost and the CPU cooler
        GuideListManager.getInstance().saveUsedTime(app, 2, System.currentTimeMillis());
        Activity result = Robolectric.buildActivity(AntivirusCleanedResultActivity.class, new Intent(app, AntivirusCleanedResultActivity.class)).setup().get();
        Screens.showWindow(result);
        // Runs main-looper tasks posted up to one second ahead, so delayed work on the result page
        // has happened before its cards are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup cards = result.findViewById(R.id.layout_common_result_rl);
        // Child 1 is the second card; the assertion below proves it is the one that opens the
        // cooler.
        cards.getChildAt(1).performClick();
        Intent cooler = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuScanActivity.class.getName(), cooler.getComponent().getClassName());

        Robolectric.buildActivity(CpuScanActivity.class, cooler).setup();
        assertTrue(App.cpuScanning);
        Intent next = Screens.awaitStarted(app);
        assertEquals(ResultCommonTransitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302, next.getIntExtra("RESULT_TYPE", -1));
        assertEquals("1 app stopped", next.getStringExtra("commontransition_bottomtitle_text"));
        // Robolectric's ActivityManager shadow records the last package passed to
        // killBackgroundProcesses, so this shows the cooler stopped the app behind the fake
        // service.
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
    }
}
