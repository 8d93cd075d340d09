// Stand-in for the maker's base library's shared thread pool (com.baselib, not served): a plain cached pool of daemon threads.
package com.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "baselib-pool");
        thread.setDaemon(true);
        return thread;
    });
}
