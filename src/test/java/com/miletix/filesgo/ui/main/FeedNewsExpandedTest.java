package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.task.TaskManager;

import java.time.Duration;
import java.util.List;

import clean.CoinCallback;
import clean.TaskItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkOptions;
import org.lorvaria.mediation.openapi.HulkSdk;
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
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        HulkSdk.init(RuntimeEnvironment.getApplication(), new HulkOptions.Builder().setAppName("Cleaner").build());
        MakerServer server = new MakerServer();
        CoinRoutes coins = CoinRoutes.install(server);
        coins.addTask(31, 3, "news_reward", "", 2, 15);
        System.setProperty("filesgo.coin_url", server.baseUrl());
        boolean[] loaded = new boolean[1];
        TaskManager.getInstance().refresh(new CoinCallback<List<TaskItem>>() {
            @Override
            public void onSuccess(List<TaskItem> tasks) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedNewsActivity.class);
        FeedNewsActivity feed = Robolectric.buildActivity(FeedNewsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(feed.findViewById(R.id.acl_reward));
        assertEquals(0, coins.coinRequests());
        server.stop();
    }
}
