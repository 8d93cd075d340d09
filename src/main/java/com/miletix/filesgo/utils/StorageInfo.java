/*
 * Reports shared storage as {used, total} bytes: 64 GB total with 20 GB available gives {44 GB, 64
 * GB}.
 */
package com.miletix.filesgo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageInfo {
    /** The shared storage's used and total bytes. */
    public static long[] getSizes(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = stat.getTotalBytes();
        return new long[]{total - stat.getAvailableBytes(), total};
    }
}
