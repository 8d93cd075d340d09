/*
 * Runs tasks on one shared cached pool: idle threads are reused, and new ones are started when all
 * are busy.
 */
package com.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work off the main thread. */
public class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
