/*
 * Sends the app's reminder broadcast twice, once stamped at the start of today and once stamped
 * now. Through the shadow notification manager it checks that only the current one posts a
 * notification. Firing that notification's content intent opens the splash screen.
 */
package com.quamerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.miletix.filesgo.ui.splash.SplashActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dropsAStaleReminderShowsADueOneAndItsClickOpensTheApp() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Calendar startOfDay = Calendar.getInstance();
        // Only hour and minute are zeroed, so at 14:30:12 the stamp becomes 00:00:12 today. At
        // 00:00 that stamp would fall in the current minute, so the stale case is skipped then.
        boolean midnight = startOfDay.get(Calendar.HOUR_OF_DAY) == 0 && startOfDay.get(Calendar.MINUTE) == 0;
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        if (!midnight) {
            send(new Intent(app.getPackageName() + ".app_reminder").putExtra("a_r_a_t", startOfDay.getTimeInMillis()));
            assertEquals("a reminder earlier in the day is dropped", 0, shadowOf(manager).size());
        }

        send(new Intent(app.getPackageName() + ".app_reminder").putExtra("a_r_a_t", System.currentTimeMillis()));
        Notification shown = shadowOf(manager).getNotification(ReminderHandler.NOTIFICATION_ID);
        assertNotNull(shown);
        // Posting the notification by itself must start no activity; only the click below does.
        assertNull(shadowOf(app).getNextStartedActivity());

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * setPackage makes the broadcast explicit to this app. Idling the main looper delivers it
     * before the caller asserts.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
