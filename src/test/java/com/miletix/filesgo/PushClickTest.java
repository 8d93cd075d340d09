package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.splash.SplashActivity;
import com.wasp.sdk.push.ui.PushClickReceiver;
import com.wasp.sdk.push.ui.PushUiManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushClickWithALinkNoScreenTakesOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.splash_agree).performClick();
        // the push module sets its click handler 80 s after the start-up modules run
        for (int i = 0; i < 1000 && PushUiManager.getClickHandler() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNotNull(PushUiManager.getClickHandler());
        // Drops the MainActivity start caused by agreeing, so the next started activity can only
        // come from the click.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(PushClickReceiver.ACTION_CLICK).setPackage(app.getPackageName())
                .putExtra("message_id", "m1").putExtra("link", "xapplink://nothing/here"));
        // idle runs only tasks already due, so the receiver's work must start without a delay.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
