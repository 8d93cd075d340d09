// Stand-in for the maker's task-panel fragment ("ares" library, not served): shows the task banner, the
// task list and the VIP exchange button, and hands every tap to the host's Callback.
package com.ares.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import clean.TaskItem;

import com.ads.sdk.TaskBannerConfig;
import com.miletix.filesgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Call setCallback before the view is created, since the banner and the VIP-window notice are
 * decided only in onCreateView; setTasks may come earlier or later, as showTasks redraws once the
 * list view exists.
 */
public class AresMainFragment extends Fragment {

    /** What the host does with the panel's taps. */
    public interface Callback {
        void onTaskClick(TaskItem item);

        void onVipWindowShown();

        boolean onVipExchangeClick();

        TaskBannerConfig getTaskBanner();

        void onTaskBannerClick(String imageUrl);

        String getFromSource();
    }

    private Callback callback;
    private final List<TaskItem> tasks = new ArrayList<>();
    private LinearLayout taskList;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTasks(List<TaskItem> items) {
        tasks.clear();
        tasks.addAll(items);
        showTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ares_main_fragment, container, false);
        taskList = view.findViewById(R.id.ares_task_list);
        ImageView banner = view.findViewById(R.id.ares_task_banner);
        TaskBannerConfig config = callback == null ? null : callback.getTaskBanner();
        if (config != null && config.isEnabled()) {
            banner.setImageResource(config.getBackgroundRes());
            banner.setOnClickListener(v -> callback.onTaskBannerClick(config.getImageUrl()));
        } else {
            banner.setVisibility(View.GONE);
        }
        view.findViewById(R.id.ares_vip_exchange).setOnClickListener(v -> {
            if (callback != null) {
                callback.onVipExchangeClick();
            }
        });
        if (callback != null) {
            callback.onVipWindowShown();
        }
        showTasks();
        return view;
    }

    private void showTasks() {
        if (taskList == null) {
            return;
        }
        taskList.removeAllViews();
        for (TaskItem item : tasks) {
            TextView row = (TextView) LayoutInflater.from(taskList.getContext()).inflate(R.layout.ares_task_item, taskList, false);
            row.setText(item.getKey());
            row.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onTaskClick(item);
                }
            });
            taskList.addView(row);
        }
    }
}
