package com.miletix.filesgo.taskmanager;

import android.app.ActivityManager;
import android.content.Context;

import com.ads.sdk.AppEnv;

/** The device's memory, in bytes, as ActivityManager reports it. */
public class TaskMemory {

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
