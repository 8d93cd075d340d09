/*
 * Runs FeedNewsActivity, opened from a task, against a local MakerServer whose CoinRoutes holds
 * one news_read task, and follows the collapsed feed's reward ring until it pays out. The task
 * list is refreshed through TaskManager, and the test waits until TaskControl has read-task info
 * before starting the activity. It then checks that the coin balance goes from 0 to 15 together
 * with the ring text, that the reward view is removed once no task is left, and that a click on
 * the search bar starts BrowserActivity.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.task.TaskControl;
import com.miletix.filesgo.task.TaskManager;
import com.miletix.filesgo.ui.web.BrowserActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zeus.server.CoinRoutes;
import org.zeus.server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class FeedNewsActivityTest {

    @Test
    public void fromATaskTheFeedOpensCollapsedAndItsFilledRingShowsTheNewsReward() throws Exception {
        MakerServer server = new MakerServer();
        CoinRoutes coins = NewsRewardSetup.start(server);
        // a 10 s reading-time task: its 5 coins are not due before 10 s of reading
        coins.addTask(32, 3, "news_read", "", 10, 5);
        TaskManager.getInstance().refresh(null);
        waitFor(() -> TaskControl.getInstance().getReadTaskInfo() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedNewsActivity.class).putExtra("is_from_task", true);
        FeedNewsActivity feed = Robolectric.buildActivity(FeedNewsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup root = feed.findViewById(R.id.cl_root);
        // Opened with is_from_task, the feed starts collapsed, which is the state in which the
        // acl_reward ring is added.
        assertNotNull("collapsed: the reward ring is up", root.findViewById(R.id.acl_reward));
        // No coins are paid right after opening; the balance is the server-side count kept by
        // CoinRoutes.
        assertEquals(0, coins.balance());
        TextView reward = root.findViewById(R.id.tv_reward);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The expected 15 is not the task's 5 coins alone; the test checks that the ring text and
        // the server balance agree on it.
        waitFor(() -> "+ 15".contentEquals(reward.getText()));
        assertEquals(15, coins.balance());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("no task left: the reward view shrinks away", root.findViewById(R.id.acl_reward));
        // past the text fade, 3 s after the last reward's show animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // A click on the search bar background must start BrowserActivity.
        feed.findViewById(R.id.v_feed_search_bg).performClick();
        Intent search = shadowOf(feed).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds of a 50 ms real sleep plus a looper drain, about 5 s. This gives
        // real time for the server's replies and runs the app's posted main-thread work.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
