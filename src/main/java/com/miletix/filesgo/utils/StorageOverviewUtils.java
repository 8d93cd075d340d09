/*
 * Collects per-package storage figures from the platform's package stats observer. Each callback
 * adds the package's cache, data and code sizes to a running total and counts down a latch, so a
 * thread waiting on the latch resumes once as many packages have reported as the latch's count.
 */
package com.miletix.filesgo.utils;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.scanengine.clean.files.rubbish.cache.scanner.bean.ScanItem;

import java.util.concurrent.CountDownLatch;

public class StorageOverviewUtils {
    private CountDownLatch latch;
    private long totalSize;

    /**
     * Plain holder that pairs each storage category with its size and, for four of the categories,
     * with a ScanItem.
     */
    public static class StorageStats {
        public long totalSize;
        public long usedSize;
        public long freeSize;
        public long appSize;
        public ScanItem cacheItem;
        public long cacheSize;
        public ScanItem dataItem;
        public long dataSize;
        public ScanItem codeItem;
        public long codeSize;
        public ScanItem otherItem;
        public long otherSize;
        public long systemSize;
    }


    private void recordPackageStats(String pkg, long cache, long data, long code) {

    }

    private class cachePackState extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
            recordPackageStats(stats.packageName, stats.cacheSize,
                    stats.dataSize, stats.codeSize);

            // Example: a package with 10 cache, 200 data and 50 code bytes adds 260 to totalSize.
            totalSize += stats.cacheSize + stats.dataSize + stats.codeSize;
            latch.countDown();
        }
    }
}
