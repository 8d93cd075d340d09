/*
 * Follows the smart-clean reward gate from the home's clean ball to its automatic unlock. The test
 * registers itself on the default EventBus so that onUnlock collects each RewardUnlockEvent into
 * events. It then clicks the ball and checks the gate dialog's text after 1.1 s. After four more
 * seconds it expects one unlock event, the dialog gone, the gate flag cleared and the deep clean
 * started.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ads.sdk.RewardUnlockEvent;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.dialog.SmartCleanRewardUnlockDialog;
import com.selritec.deepclean.DeepCleanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart-clean gate: with no reward video ever ready, its countdown unlocks the feature by itself. */
@RunWith(RobolectricTestRunner.class)
public class HomeRewardUnlockTest {
    /**
     * Filled by onUnlock on the posting thread and read only after the looper has been idled, so
     * events posted from the main thread are already in it.
     */
    private final List<RewardUnlockEvent> events = new ArrayList<>();

    @Subscribe
    public void onUnlock(RewardUnlockEvent event) {
        events.add(event);
    }

    @Test
    public void countdownUnlocksSmartCleanWhenNoVideoLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registered only after setup, so that only events following the click are collected; the
        // last line unregisters, since the default bus is shared across tests.
        EventBus.getDefault().register(this);
        // The gate must be due before the click; the same flag reads false once the feature is
        // unlocked.
        assertTrue(SmartCleanRewardUnlockDialog.isSmartCleanRewardShown());

        main.findViewById(R.id.home_clean_ball).performClick();
        // After 1.1 s the dialog is up and its countdown still reads 2 s, so no unlock event has
        // fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The gate is a child fragment of the home fragment under the tag reward_unlock, so it is
        // looked up in that fragment's child manager, not the activity's.
        SmartCleanRewardUnlockDialog gate = (SmartCleanRewardUnlockDialog) home.getChildFragmentManager().findFragmentByTag("reward_unlock");
        assertNotNull(gate);
        assertEquals("Watch 1 video to unlock Smart clean",
                ((TextView) gate.getDialog().findViewById(R.id.home_reward_unlock_video_desc_tv)).getText().toString());
        assertEquals("Plays by itself in 2 s", ((TextView) gate.getDialog().findViewById(R.id.time_count_down)).getText().toString());
        assertTrue(events.isEmpty());

        // Four more seconds, 5.1 s from the click in all, takes the countdown past its end with no
        // video ever loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).source);
        assertNull(home.getChildFragmentManager().findFragmentByTag("reward_unlock"));
        assertFalse("unlocked for the configured hours", SmartCleanRewardUnlockDialog.isSmartCleanRewardShown());
        // The unlock goes straight on to the deep clean, read from the application's started
        // intents.
        assertEquals(DeepCleanActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().unregister(this);
    }
}
