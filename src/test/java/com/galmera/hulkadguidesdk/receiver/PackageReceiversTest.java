/*
 * Drives the two package broadcast receivers. An install broadcast for a package the tracker holds
 * as a download moves it to the not-opened list, keeping its coins and slot, and only once. A
 * removal broadcast for a package RetentionRecorder recorded sends one analytics event and drops
 * the record, so a second removal sends nothing. After HulkSdk is re-initialised with an ad switch
 * returning false, a recorded removal sends no event. Each broadcast is followed by idling the
 * main looper so the registered receivers run before the asserts.
 */
package com.galmera.hulkadguidesdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.alex.analytics.AlexAnalytics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkOptions;
import org.lorvaria.mediation.openapi.HulkSdk;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installedDownloadIsTrackedToOpenAndRemovalIsReported() {
        // The ad switch starts on; it is turned off at the end to check that reporting stops.
        HulkSdk.init(app, new HulkOptions.Builder().setAdSwitch(() -> true).build());
        NotOpenedPackageTracker tracker = new NotOpenedPackageTracker(app);
        tracker.track(new NotInstalledPackage("com.example.game", "Star Game", "", "/sdcard/game.apk", 30, "0.3", "pos_1", "1", "home", 0, 0));
        // Both receivers must be registered before the first broadcast, or it would reach no one.
        PackageAddedReceiver.register(app);
        RetentionRecorder.PackageRemovedReceiver.register(app);

        // A package the tracker never saw as a download leaves the not-opened list empty.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        assertTrue("not an advertised download", tracker.getNotOpenedPackages().isEmpty());
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        List<NotOpenedPackage> toOpen = tracker.getNotOpenedPackages();
        assertEquals(1, toOpen.size());
        assertEquals("com.example.game", toOpen.get(0).getAppPackageName());
        assertEquals(30, toOpen.get(0).getOpenAppCoinsReward());
        assertEquals("pos_1", toOpen.get(0).getAdPositionId());
        // A repeated install broadcast for the same package must not add a second entry.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        assertEquals("tracked once", 1, tracker.getNotOpenedPackages().size());

        List<Bundle> events = new ArrayList<>();
        // Collects every analytics event bundle in order, so the counts below are exact.
        AlexAnalytics.setEventListener(events::add);
        new RetentionRecorder(app).onPackageInstalled("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertEquals(1, events.size());
        // The event carries the fixed text under text_s and the removed package under
        // from_source_s.
        assertEquals("卸载", events.get(0).getString("text_s"));
        assertEquals("com.example.game", events.get(0).getString("from_source_s"));
        // The record is gone after the first removal, so the count stays at one.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertEquals("the record went with the first removal", 1, events.size());

        HulkSdk.init(app, new HulkOptions.Builder().setAdSwitch(() -> false).build());
        // A fresh record is made with the switch off, so the missing event comes from the switch
        // and not from a missing record.
        new RetentionRecorder(app).onPackageInstalled("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertEquals("ads off: nothing reported", 1, events.size());
    }

    /**
     * Package broadcasts carry the package as a package: URI. Idling afterwards delivers the
     * broadcast, because sendBroadcast only queues it on the main looper.
     */
    private void broadcast(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
