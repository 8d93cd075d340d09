/*
 * Drives the home screen under Robolectric at a 360dp width and checks where each of five home
 * cards leads. The document card gets a real touch sequence sent through the activity's window,
 * while the others use performClick; the wallpaper card must open the live-wallpaper picker for
 * VideoWallpaper. Each assertion pops the next started intent from the application's shadow, so
 * the checks follow the tap order. Back on the home then has to finish the activity, and the
 * controller walks it down through pause, stop and destroy.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.batterysave.activity.SavePowerActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.prisanex.VideoWallpaper;
import com.selritec.deepclean.DeepCleanActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A tap on a home card reaches its listener, which opens the card's screen; Back then closes the home. At a
 * phone's width the card row scrolls, so a finger on it asks its parents not to intercept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeCardTapTest {

    @Test
    public void eachCardOpensItsScreen() {
        // Started intents are read from the application's shadow, which queues them in start
        // order; each getNextStartedActivity call removes one.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Runs a second of posted main-looper work so anything the home schedules with a delay up
        // to that long has run before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Only this card goes through tap, so a down and up pair has to pass the scrolling card
        // row's touch handling and still reach the card's click listener.
        tap(main, main.findViewById(R.id.home_card_doc));
        assertEquals(DeepCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_card_download).performClick();
        assertEquals(DownloadListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_card_boost).performClick();
        assertEquals(NotificationBoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_card_battery).performClick();
        assertEquals(SavePowerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_card_wallpaper).performClick();
        // The wallpaper card starts no activity class of the app; the picker intent is recognised
        // by its action and the component it carries as an extra.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The extra is a Parcelable, so it is cast to ComponentName before its class name is
        // compared.
        assertEquals(VideoWallpaper.class.getName(), ((ComponentName) picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Walks the activity down through pause, stop and destroy after it has finished.
        home.pause().stop().destroy();
    }

    /** A finger's down and up at the middle of the view, through the window as the screen gets them. */
    private static void tap(MainActivity main, View view) {
        // getLocationInWindow fills index 0 with x and index 1 with y of the view's top-left
        // corner, in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a card at (20, 300) that is 160 wide and 100 high gives a tap at (100, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share down time 0, with event times 0 and 50 ms and meta state 0; the same
        // point for down and up keeps it a tap rather than a drag.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // View runs its click from the message queue after ACTION_UP, so idling here lets the
        // started intent be queued before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
