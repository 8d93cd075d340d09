/*
 * Provides one lazily created pair of thread pools, shared through Companion.getInstance: a
 * bounded pool for immediate work and a scheduled pool for delayed work. Both pools use the same
 * thread factory, so all their threads are named apmThread followed by a number from one shared
 * counter. Pool sizes follow the CPU count at the moment the instance is first built.
 */
package com.dorralor.xapm.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolUtil {
    public final ExecutorService executor;
    public final ScheduledExecutorService scheduledExecutor;
    public final ThreadFactory threadFactory;
    public final AtomicInteger threadIndex;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile ThreadPoolUtil instance;

    public final int corePoolSize;
    public final int maxPoolSize;
    public final int keepAliveSeconds;

    /**
     * The delay is in milliseconds; the returned future can cancel the run.
     */
    public final ScheduledFuture<?> execute(Runnable runnable, long delay) {
        ScheduledFuture<?> result = null;
        if(scheduledExecutor != null){
           result = scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }
        return result;
    }

    public final void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        if(executor == null) return;
        executor.execute(runnable);
    }

    public ThreadPoolUtil() {
        this.threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread( Runnable r) {
                // Threads are numbered apmThread0, apmThread1 and so on across both pools; the
                // third argument is a fixed name string passed to ShadowThread.
                ShadowThread throwableHandler = new ShadowThread(r, "apmThread" + threadIndex.getAndIncrement(), "\u200bcom.xal.xapm.utils.ThreadPoolUtil$mThreadFactory$1");
                return throwableHandler;
            }
        };
        // The factory reads threadIndex only when it makes a thread, so assigning it after the
        // factory works as long as this happens before the pools are created.
        this.threadIndex = new AtomicInteger(0);
        // With 4 processors, the core size is 4 and the maximum size is 8.
        this.corePoolSize = Runtime.getRuntime().availableProcessors();
        this.maxPoolSize = this.corePoolSize * 2;
        this.keepAliveSeconds = 3;

        // Up to corePoolSize threads run tasks, and further tasks wait in a queue of 1000. Only
        // when the queue is full does the pool grow toward maxPoolSize. Beyond that, the oldest
        // queued task is dropped to admit the new one, and extra threads idle for 3 seconds are
        // ended.
        executor = new ShadowThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveSeconds, TimeUnit.SECONDS, new ArrayBlockingQueue(1000), this.threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy(), "\u200bcom.xal.xapm.utils.ThreadPoolUtil", false);
        // The scheduled pool gets the same core size from the shared factory and does not grow
        // past it.
        scheduledExecutor = new ScheduledThreadPoolExecutor(this.corePoolSize, this.threadFactory);
    }

    public static final class Companion {
        public Companion() {
        }

        public final ThreadPoolUtil getInstance () {

            // The outer check avoids locking once the instance exists, and the inner check stops
            // two threads from each creating an instance.
            if(instance == null){
                synchronized (ThreadPoolUtil.class){
                    if(instance == null){
                        instance = new ThreadPoolUtil();
                    }
                }
            }
            return instance;
        }


        public Companion(DefaultConstructorMarker marker) {
          this();
        }

    }
    public static final ThreadPoolUtil.Companion Companion = new ThreadPoolUtil.Companion((DefaultConstructorMarker)null);
}
