package com.miletix.filesgo.task;

import android.content.Context;

import androidx.core.util.Pair;

import com.ads.sdk.PrefsHelper;
import com.miletix.filesgo.utils.AppUtils;

import clean.CoinApi;
import clean.CoinCallback;
import clean.CoinResult;
import clean.TaskItem;

/** The reward tasks: short videos, news reading and the reading time; their coins come from CoinApi. */
public class TaskControl {
    private static final TaskControl INSTANCE = new TaskControl();
    static final String KEY_VIDEO = "video";
    static final String KEY_NEWS_REWARD = "news_reward";
    static final String KEY_NEWS_READ = "news_read";

    private long readSeconds;

    public static TaskControl getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the news-reading count when the user leaves the news for a search: the reading time
     * gathered so far is dropped.
     */
    public void stop() {
        readSeconds = 0;
    }

    /** A clean of count files done for the clean task: kept as the task's running count. */
    public void reportClean(int count) {
        Context context = AppUtils.getContext();
        PrefsHelper.putInt(context, "task_clean_count", PrefsHelper.getInt(context, "task_clean_count", 0) + count);
    }

    /** The live wallpaper was drawn on the home screen: kept as the wallpaper task's last show. */
    public void onWallpaperShown() {
        PrefsHelper.putLong(AppUtils.getContext(), "task_wallpaper_shown_time", System.currentTimeMillis());
    }

    /** (seconds to watch, task id) of the video task, or null. */
    public Pair<Integer, Integer> getVideoTask() {
        return info(KEY_VIDEO);
    }

    /** (seconds to read, task id) of the news reward task, or null. */
    public Pair<Integer, Integer> getRewardTaskInfo() {
        return info(KEY_NEWS_REWARD);
    }

    /** (seconds of reading time, task id) of the reading-time task, or null. */
    public Pair<Integer, Integer> getReadTaskInfo() {
        return info(KEY_NEWS_READ);
    }

    public void requestTaskReward(CoinCallback<CoinResult> callback) {
        requestReward(KEY_VIDEO, callback);
    }

    public void requestNewsReward(CoinCallback<CoinResult> callback) {
        requestReward(KEY_NEWS_REWARD, callback);
    }

    /** Adds reading time; once it reaches the reading-time task's length, that task is rewarded. */
    public void addReadTime(long seconds) {
        Pair<Integer, Integer> read = getReadTaskInfo();
        readSeconds += seconds;
        if (read != null && readSeconds >= read.first) {
            readSeconds = 0;
            requestReward(KEY_NEWS_READ, null);
        }
    }

    private Pair<Integer, Integer> info(String key) {
        TaskItem item = TaskManager.getInstance().getTask(-1, key);
        return item == null ? null : new Pair<>(item.getSeconds(), item.getId());
    }

    private void requestReward(String key, CoinCallback<CoinResult> callback) {
        TaskItem item = TaskManager.getInstance().getTask(-1, key);
        if (item == null) {
            if (callback != null) {
                callback.onFailure(-1, "no task");
            }
            return;
        }
        CoinApi.requestCoin(item.getId(), new CoinCallback<CoinResult>() {
            @Override
            public void onSuccess(CoinResult result) {
                TaskManager.getInstance().onTaskDone(item);
                if (callback != null) {
                    callback.onSuccess(result);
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
}
