/*
 * Installs three tasks on a MakerServer through CoinRoutes, points the app's coin URL at it and
 * opens MainActivity with jump_fragment=task_page. The test checks that the panel replaces the
 * home container and that the task list gets one row per server task. It also checks that the
 * sign-in view holds the two sign_in tasks and that the video task opens ShortVideoPlayActivity.
 * stop shuts the server down after each test.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ShortVideoPlayActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zeus.server.CoinRoutes;
import org.zeus.server.MakerServer;

/** jump_fragment=task_page opens the task panel: the task server's tasks, its sign-in days; a task opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskPanelTest {
    /**
     * Created inside the test and stopped by the After method.
     */
    private MakerServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void jumpOpensTaskPanelWithTheServersTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new MakerServer();
        CoinRoutes coins = CoinRoutes.install(server);
        // Two sign_in tasks and one video task; the sign-in view's data must end up with the two
        // sign_in entries.
        coins.addTask(1, 1, "sign_in", "", 0, 10);
        coins.addTask(2, 1, "sign_in", "", 0, 20);
        coins.addTask(3, 2, "video", "", 30, 50);
        System.setProperty("filesgo.coin_url", server.baseUrl());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("jump_fragment", "task_page")).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_task_page).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_container).getVisibility());
        ViewGroup tasks = main.findViewById(R.id.ares_task_list);
        // The tasks load off the main thread; the loop sleeps 100 ms and idles 100 ms of looper
        // time per round, and stops at the first row, so all three rows must arrive in one update.
        for (int i = 0; i < 50 && tasks.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, tasks.getChildCount());
        // signData is a private field of the sign view's runtime class, so it is read by
        // reflection; its list holds one entry per sign-in day.
        Field days = main.findViewById(R.id.main_sign_view).getClass().getDeclaredField("signData");
        days.setAccessible(true);
        assertEquals(2, ((List<?>) days.get(main.findViewById(R.id.main_sign_view))).size());

        // Child 2 is the third row, following the server's order, and the row view is itself a
        // TextView.
        TextView video = (TextView) tasks.getChildAt(2);
        assertEquals("video", video.getText().toString());
        video.performClick();
        assertEquals(ShortVideoPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
