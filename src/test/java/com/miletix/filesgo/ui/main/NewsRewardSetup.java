/*
 * start is a single static step that readies the app and waits for the task list to load. It
 * accepts the agreement and sets up the mediation SDK, then registers coin routes with one task on
 * the given server. It points the coin client at the server through a system property and asks
 * TaskManager to refresh. It returns the routes so a caller can inspect or change coin state
 * afterwards.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.task.TaskManager;

import java.util.List;

import clean.CoinCallback;
import clean.TaskItem;

import org.lorvaria.mediation.openapi.HulkOptions;
import org.lorvaria.mediation.openapi.HulkSdk;
import org.robolectric.RuntimeEnvironment;
import org.zeus.server.CoinRoutes;
import org.zeus.server.MakerServer;

/** The feed tests' start: the agreement accepted, the mediation SDK set up as App's start-up module does, and the
 * coin server on loopback offering the news reward (task 31, 15 coins), loaded into TaskManager. */
final class NewsRewardSetup {
    static CoinRoutes start(MakerServer server) throws InterruptedException {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        HulkSdk.init(RuntimeEnvironment.getApplication(), new HulkOptions.Builder().setAppName("Cleaner").build());
        CoinRoutes coins = CoinRoutes.install(server);
        coins.addTask(31, 3, "news_reward", "", 2, 15);
        // Set before refresh, so the task load below goes to this server.
        System.setProperty("filesgo.coin_url", server.baseUrl());
        // A one-element array lets the anonymous callback set a flag the method reads, since
        // captured locals must be effectively final.
        boolean[] loaded = new boolean[1];
        TaskManager.getInstance().refresh(new CoinCallback<List<TaskItem>>() {
            @Override
            public void onSuccess(List<TaskItem> tasks) {
                loaded[0] = true;
            }

            // A failure leaves the flag false, so the wait below runs out and the assertion fails.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // Polls up to 100 times 50 ms, about 5 s, idling the main looper each round in case the
        // callback is posted there.
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
        return coins;
    }
}
