/*
 * Opens FeedNewsActivity without the is_from_task extra, lets four seconds of looper time and a
 * short real wait pass, and then checks that no reward view exists and that the local server
 * received no coin requests.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miletix.filesgo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zeus.server.CoinRoutes;
import org.zeus.server.MakerServer;

/** The news reward runs only while the bar is collapsed: opened expanded, the feed asks for no coins. */
@RunWith(RobolectricTestRunner.class)
public class FeedNewsExpandedTest {

    @Test
    public void anExpandedFeedAsksForNoReward() throws Exception {
        MakerServer server = new MakerServer();
        CoinRoutes coins = NewsRewardSetup.start(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedNewsActivity.class);
        FeedNewsActivity feed = Robolectric.buildActivity(FeedNewsActivity.class, intent).setup().get();
        // Four seconds exceeds the 3.5 s that FeedNewsActivityTest lets pass before its first
        // reward. The real 300 ms sleep gives any request already sent time to reach the server
        // before coinRequests is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(feed.findViewById(R.id.acl_reward));
        assertEquals(0, coins.coinRequests());
        server.stop();
    }
}
