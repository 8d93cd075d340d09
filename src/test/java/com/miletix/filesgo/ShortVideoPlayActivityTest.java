/*
 * Runs a video coin task end to end against a local MakerServer: CoinRoutes registers the task,
 * the coin URL property points at the server, and TaskManager.refresh must finish before the
 * screen is built. The screen must show five tabs and a badge reading "3s". Looper time while
 * paused must not lower the countdown, while four seconds after resuming let it finish. The badge
 * then reads "+30", the server balance is 30 and TaskControl holds no video task.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.task.CountdownView;
import com.miletix.filesgo.task.TaskControl;
import com.miletix.filesgo.task.TaskManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zeus.server.CoinRoutes;
import org.zeus.server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayActivityTest {

    @Test
    public void videoTaskCountsDownOnlyWhileResumedThenShowsTheServersCoins() throws Exception {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        MakerServer server = new MakerServer();
        CoinRoutes coins = CoinRoutes.install(server);
        // The 3 and 30 passed here reappear later as the badge's "3s" and the 30 coins the server
        // credits.
        coins.addTask(21, 2, "video", "", 3, 30);
        System.setProperty("filesgo.coin_url", server.baseUrl());
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since both may only capture effectively final locals.
        boolean[] loaded = new boolean[1];
        TaskManager.getInstance().refresh(new clean.CoinCallback<java.util.List<clean.TaskItem>>() {
            @Override
            public void onSuccess(java.util.List<clean.TaskItem> tasks) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> loaded[0]);

        ActivityController<ShortVideoPlayActivity> controller = Robolectric.buildActivity(ShortVideoPlayActivity.class).setup();
        ShortVideoPlayActivity activity = controller.get();
        ViewGroup feed = activity.findViewById(R.id.fragment_container);
        // The tabs sit in the first child of the feed's first child; the test expects five, the
        // first labelled "Baidu news".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) feed.getChildAt(0)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("Baidu news", ((TextView) tabs.getChildAt(0)).getText().toString());
        CountdownView badge = activity.findViewById(R.id.task_count_down);
        assertEquals("3s", badge.getText().toString());

        controller.pause();
        // Five seconds is more than the three-second countdown, so any counting while paused would
        // reach zero and fail this check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("a paused screen does not count", 3, badge.getSecondsLeft());
        controller.resume();
        // Four seconds covers the remaining three; the reward then arrives from the server, so
        // waitFor also waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> "+30".contentEquals(badge.getText()));
        assertEquals(30, coins.balance());
        assertNull("a rewarded task is gone", TaskControl.getInstance().getVideoTask());
        server.stop();
    }

    /**
     * Up to 100 × 50 ms = 5 s of real time, idling the looper after each sleep; the closing assert
     * fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
