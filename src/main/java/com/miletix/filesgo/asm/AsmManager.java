/*
 * Resolves a cache directory path and forwards broadcast receiver registration to
 * BroadcastManager. The path prefers the external cache when external storage is mounted or not
 * removable, falls back to the internal cache, and is null when the context or both directories
 * are null.
 */
package com.miletix.filesgo.asm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * ASM字节码操作统一管理类
 */
public class AsmManager {
    /**
     * Fixed 42250
     *
     * @return the value of the external cache directory if it's not null, otherwise the value of the cache directory.
     */
    public static String fixed42250(Context context) {
        Log.i("AsmBugFix", "Fixed 42250");
        // A null context yields null without querying storage state.
        if (context == null) {
            return null;
        }
        String cachePath = null;
        boolean canReadExternal = false;
        // Any exception while querying storage leaves canReadExternal false, so only the internal
        // cache is tried.
        try {
            String storageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(storageState) || !Environment.isExternalStorageRemovable()) {
                canReadExternal = true;
            }
        } catch (Exception ignore) {}
        File cacheDir = null;
        if (canReadExternal) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage looked usable; the internal cache
        // then takes over.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            cachePath = cacheDir.getPath();
        }
        return cachePath;
    }

    /**
     * Returns whatever BroadcastManager returns for this registration.
     */
    public static Intent proxyRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        return BroadcastManager.proxyRegisterReceiver(context, receiver, intentFilter);
    }

    public static void proxyUnregisterReceiver(Context context, BroadcastReceiver receiver) {
        BroadcastManager.proxyUnregisterReceiver(context, receiver);
    }
}
