/*
 * Drives ClipboardDialogHelper.isClipboardDialogNeeded through its conditions in one sequence that
 * shares the app's preferences. Privacy acceptance and a scene provider come first. Then the test
 * varies the time since the last recorded copy, the per-day count keyed by TimeUtil.getDateKey(),
 * and the clean-dialog switch. Last, it clears the provider so the cloud config default decides.
 * Each step changes one stored value and keeps the others, so the order of the assertions matters.
 */
package com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.ads.sdk.SceneNotificationProvider;
import com.baselib.utils.TimeUtil;
import com.notification.scene.SceneNotificationManager;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardDialogHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsFiveMinutesAfterACopyUnderTheDailyCapWithTheSwitchOn() throws Exception {
        PrivacyAgreement.accept(app);
        SceneNotificationManager.setProvider(new SceneNotificationProvider(app));
        assertFalse("no copy recorded", ClipboardDialogHelper.isClipboardDialogNeeded(app));

        // Copy times are epoch millis, so 4 * 60000 puts the copy 4 minutes back, short of the
        // five-minute wait, and 6 * 60000 puts it past it.
        PrefsHelper.putLong(app, "key_clipboard_copy_time", TimeUtil.currentTime() - 4 * 60000);
        assertFalse("copied 4 minutes ago", ClipboardDialogHelper.isClipboardDialogNeeded(app));
        PrefsHelper.putLong(app, "key_clipboard_copy_time", TimeUtil.currentTime() - 6 * 60000);
        assertTrue(ClipboardDialogHelper.isClipboardDialogNeeded(app));

        // The day's count is stored under the date key: 3 is at the cap and is refused, while 2
        // still passes.
        PrefsHelper.putInt(app, TimeUtil.getDateKey(), 3);
        assertFalse("daily cap of 3 reached", ClipboardDialogHelper.isClipboardDialogNeeded(app));
        PrefsHelper.putInt(app, TimeUtil.getDateKey(), 2);
        assertTrue(ClipboardDialogHelper.isClipboardDialogNeeded(app));

        // Only the switch changes here; the copy time and the count still pass, so the false comes
        // from the switch alone.
        PrefsHelper.putBoolean(app, "key_dialog_clipboard_clean", false);
        assertFalse("switched off", ClipboardDialogHelper.isClipboardDialogNeeded(app));

        SceneNotificationManager.setProvider(null);
        assertTrue("scene settings off: the config default (on) decides", ClipboardDialogHelper.isClipboardDialogNeeded(app));
        // Delivering default_switch=0 turns that fallback off without touching any stored
        // preference.
        CloudConfig.deliverFile(app, "clipboard_dialog.prop", "default_switch=0\n");
        assertFalse(ClipboardDialogHelper.isClipboardDialogNeeded(app));
    }
}
