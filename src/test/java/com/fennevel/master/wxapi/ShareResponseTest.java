/*
 * Registers the test itself on the default EventBus and delivers two share responses to
 * WXEntryActivity. One transaction starts with long_zhou_s_ and the other with task_share_. The
 * entry activity finishes at once and posts an event whose type is chosen by the transaction
 * prefix about a second later, so the test advances the main looper in steps around that delay.
 */
package com.fennevel.master.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.miletix.filesgo.ui.longzhou.LongZhouActivity;
import com.miletix.filesgo.ui.main.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareResponseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects events of both subscribed types in delivery order, so later checks can test both
     * the count and the type at each position.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCampaignShare(LongZhouActivity.ShareEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onTaskShare(ShareDialog.ShareEvent event) {
        events.add(event);
    }

    @Test
    public void aShareResponseReachesTheCampaignPageOrTheTaskShareASecondLater() {
        EventBus.getDefault().register(this);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Only the prefix picks the event type; the time suffix is not checked.
        resp.transaction = "long_zhou_s_" + System.currentTimeMillis();
        WXEntryActivity campaign = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatIntents.response(app, WXEntryActivity.class, resp)).setup().get();
        // 500 ms falls short of the delay and the further 600 ms passes it, so the event arrives
        // in the second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("not before a second", events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof LongZhouActivity.ShareEvent);
        assertTrue(campaign.isFinishing());

        resp.transaction = "task_share_" + System.currentTimeMillis();
        WXEntryActivity task = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatIntents.response(app, WXEntryActivity.class, resp)).setup().get();
        // Two seconds is well past the delay, so the task share event must already be the second
        // one recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, events.size());
        assertTrue(events.get(1) instanceof ShareDialog.ShareEvent);
        assertTrue(task.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
