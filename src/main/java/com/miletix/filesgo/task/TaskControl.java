package com.miletix.filesgo.task;

import android.content.Context;

import com.ads.sdk.PrefsHelper;
import com.miletix.filesgo.utils.AppUtils;

/** The reward tasks. */
public class TaskControl {
    private static final TaskControl INSTANCE = new TaskControl();

    public static TaskControl getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the news-reading count when the user leaves the news for a search. The count itself
     * belongs to the news feed (FeedNewsActivity), which is not in the build yet: nothing runs.
     */
    public void stop() {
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
}
