/*
 * Reads the device's RAM figures through ActivityManager. Each getter makes its own memoryInfo
 * query, so an available and a total read one after the other come from two separate snapshots.
 */
package com.miletix.filesgo.taskmanager;

import android.app.ActivityManager;
import android.content.Context;

import clean.AppContext;

/** The device's RAM: available and total bytes, as ActivityManager reports them. */
public class TaskMemory {
    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    /**
     * A new MemoryInfo is filled on every call; nothing is cached between calls.
     */
    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        return info;
    }
}
