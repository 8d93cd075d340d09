/*
 * Hosts the home page and the task panel in one activity. onCreate finds or adds the two
 * fragments, starts the task load that fills the panel and the sign-in grid, wires the tabs and
 * then handles any jump extras; onNewIntent handles the jump extras of later intents the same way.
 */
package com.miletix.filesgo.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ads.sdk.MainVipPresenter;
import com.ares.ui.AresMainFragment;
import com.miletix.filesgo.R;
import com.miletix.filesgo.task.MainSignView;
import com.miletix.filesgo.task.TaskManager;
import com.miletix.filesgo.ui.main.fragment.home.HomeFragment;

import clean.CoinCallback;
import clean.SignData;
import clean.TaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the home page and the task panel, switched by the tabs. A push or deep link hands
 * it the screen to open next as "jump_intent"; "jump_fragment" = "task_page" opens the task panel.
 */
public class MainActivity extends FragmentActivity {
    private HomeFragment homeFragment;
    private View taskPage;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or a
        // receiver, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        taskPage = findViewById(R.id.main_task_page);
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
        AresMainFragment taskFragment = (AresMainFragment) getSupportFragmentManager().findFragmentById(R.id.main_task_container);
        // After a recreation the fragment manager restores both fragments, so a found home
        // fragment means neither is added again.
        boolean fresh = homeFragment == null;
        if (fresh) {
            homeFragment = new HomeFragment();
            taskFragment = new AresMainFragment();
        }
        // The callback is set on both paths, for a restored task fragment as for a new one.
        taskFragment.setCallback(new MainVipPresenter(this));
        if (fresh) {
            // commitNow attaches both fragments before onCreate goes on, so they are in place when
            // the tasks load and the jump extras are handled.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, homeFragment)
                    .add(R.id.main_task_container, taskFragment).commitNow();
        }
        loadTasks(taskFragment);
        findViewById(R.id.main_tab_home).setOnClickListener(v -> showTaskPage(false));
        findViewById(R.id.main_tab_task).setOnClickListener(v -> showTaskPage(true));
        openJumpIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openJumpIntent(intent);
    }

    private void openJumpIntent(Intent intent) {
        if ("task_page".equals(intent.getStringExtra("jump_fragment"))) {
            showTaskPage(true);
        }
        // The nested intent is removed before it starts, so handling the same intent object again
        // does not open the screen twice.
        Intent jump = intent.getParcelableExtra("jump_intent");
        if (jump != null) {
            intent.removeExtra("jump_intent");
            startActivity(jump);
        }
    }

    /** The task panel lists the task server's tasks; its "sign_in" tasks are the days of the sign-in grid. */
    private void loadTasks(AresMainFragment taskFragment) {
        MainSignView signView = findViewById(R.id.main_sign_view);
        // On its first call getInstance also starts its own refresh without a callback, so this
        // load may send a second request; only this one updates the panel and the grid.
        TaskManager.getInstance().refresh(new CoinCallback<List<TaskItem>>() {
            @Override
            public void onSuccess(List<TaskItem> tasks) {
                List<SignData> days = new ArrayList<>();
                for (TaskItem task : tasks) {
                    if ("sign_in".equals(task.getKey())) {
                        // Each sign_in task becomes the next day, numbered by its order in the
                        // list: for sign_in A, a video task and sign_in B, the days are 1 with A's
                        // id and 2 with B's id.
                        days.add(new SignData(days.size() + 1, task.getId()));
                    }
                }
                taskFragment.setTasks(tasks);
                signView.setSignData(days);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showTaskPage(boolean show) {
        // The task panel and the home container are never shown together: one is visible and the
        // other gone.
        taskPage.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_container).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** A VIP exchange succeeded: the home cards follow the new ad-removal status. */
    public void onVipExchanged() {
        // Needs homeFragment's view to exist, since refreshCards notifies its adapters.
        homeFragment.refreshCards();
    }

    /** Told when the locker screen is created; LockerHelper registers it. */
    public static class ListenerLockerCeateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
