package com.miletix.filesgo.task;

import java.util.ArrayList;
import java.util.List;

import clean.CoinApi;
import clean.CoinCallback;
import clean.TaskItem;

/** Today's tasks from the task server (CoinApi), loaded when first asked for; a rewarded task leaves the list. */
public class TaskManager {
    public static final String KEY_LOTTERY = "lottery";
    private static TaskManager instance;

    private List<TaskItem> tasks = new ArrayList<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
            instance.refresh(null);
        }
        return instance;
    }

    /** Loads the task list again; the callback (may be null) gets it. */
    public void refresh(CoinCallback<List<TaskItem>> callback) {
        CoinApi.requestTasks(new CoinCallback<List<TaskItem>>() {
            @Override
            public void onSuccess(List<TaskItem> list) {
                tasks = list;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public TaskItem getLotteryTask() {
        return getTask(-1, KEY_LOTTERY);
    }

    /** The task with this key, of this type unless type is negative; null when there is none. */
    public TaskItem getTask(int type, String key) {
        for (TaskItem item : tasks) {
            if (item.getKey().equals(key) && (type < 0 || item.getType() == type)) {
                return item;
            }
        }
        return null;
    }

    /** No draws left today: the lottery task is done. */
    public void onLotteryUsedUp() {
        TaskItem item = getLotteryTask();
        if (item != null) {
            onTaskDone(item);
        }
    }

    void onTaskDone(TaskItem item) {
        List<TaskItem> left = new ArrayList<>(tasks);
        left.remove(item);
        tasks = left;
        CoinApi.reportDone(item.getId(), null);
    }
}
