/*
 * Sets up two running services through Robolectric shadows, opens NotificationBoostActivity and
 * waits through Screens.awaitStarted for the screen it hands off to. One service belongs to an app
 * listed in the behaviour provider with is_checked 1; the other's app is not listed. The
 * assertions check that the unlisted package is the one stopped. They also check that the
 * transition page gets result type 307 and the stopped-app count text, and that the boost size
 * text and the already_booster_time preference are set.
 */
package com.miletix.filesgo.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.taskmanager.behavior.BehaviorContract;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;
import com.miletix.filesgo.ui.result.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: memory boost stops the background apps that no whitelist keeps, then goes on to the transition page. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stopsTheUnlistedBackgroundAppAndHandsOnTheFreedSize() throws Exception {
        PrivacyAgreement.accept(app);
        // Each service uid is mapped to a package, so the boost can resolve a running service back
        // to a package name.
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.other.app");
        shadowOf(app.getPackageManager()).setPackagesForUid(10124, "com.kept.app");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The kept app's service runs under the process name com.kept.app:sync, which is not the
        // same string as the listed pkg_name com.kept.app. Its uid 10124 maps to that package
        // above.
        shadowOf(am).setServices(Arrays.asList(service(1234, 10123, "com.other.app"), service(1235, 10124, "com.kept.app:sync")));
        ContentValues kept = new ContentValues();
        kept.put("pkg_name", "com.kept.app");
        kept.put("is_checked", 1);
        // Inserting this row with is_checked 1 is what separates the kept app from the one that
        // gets stopped.
        app.getContentResolver().insert(BehaviorContract.BEHAVIOR_URI, kept);

        Robolectric.buildActivity(NotificationBoostActivity.class, new Intent(app, NotificationBoostActivity.class)).setup();
        Intent next = Screens.awaitStarted(app);

        assertEquals(ResultCommonTransitionActivity.class.getName(), next.getComponent().getClassName());
        // The bottom text counts stopped apps, and with one unlisted service it reads '1 app
        // stopped'.
        assertEquals(307, next.getIntExtra("RESULT_TYPE", -1));
        assertEquals("1 app stopped", next.getStringExtra("commontransition_bottomcontent_text"));
        // The shadow records the package last passed to killBackgroundProcesses, so this shows the
        // unlisted app was the one stopped.
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertFalse(TextUtils.isEmpty(NotificationBoostActivity.boostSizeText));
        assertTrue(PrefsHelper.getLong(app, "already_booster_time", 0) > 0);
    }

    /**
     * Builds a RunningServiceInfo with only pid, uid and process set; every other field keeps its
     * default.
     */
    private static ActivityManager.RunningServiceInfo service(int pid, int uid, String process) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.pid = pid;
        info.uid = uid;
        info.process = process;
        return info;
    }
}
