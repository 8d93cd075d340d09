package com.miletix.filesgo.asm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * What AsmManager's woven receiver calls go to: registration that does not crash the caller, and an
 * unregister of a receiver that is not registered is ignored.
 */
public class BroadcastManager {
    private static final String TAG = "AsmBugFix";

    public static Intent proxyRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                return context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            }
            return context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Log.w(TAG, "registerReceiver failed", e);
            return null;
        }
    }

    public static void proxyUnregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unregisterReceiver: " + e.getMessage());
        }
    }
}
