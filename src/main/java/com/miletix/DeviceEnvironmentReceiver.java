package com.miletix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.ads.sdk.AppEnv;
import com.tbu.lib.launchbox.LaunchBox;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers one receiver for the "device_environment_action" broadcast, which opens LaunchBox when
 * it is available.
 */
public class DeviceEnvironmentReceiver {
    private static final AtomicBoolean installed = new AtomicBoolean(false);

    // Registers the device environment receiver only once
    public static void install() {
        Log.w("ca.rh", "install() called");
        // compareAndSet lets only the first caller register, even when calls run at once, so one
        // broadcast never starts two launches.
        if (!installed.compareAndSet(false, true)) {
            return;
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.w("ca.rh", "onReceive: " + intent);
                if (LaunchBox.isAvailable(context)) {
                    LaunchBox.launch(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter("device_environment_action");
        Context appContext = AppEnv.getContext();
        // From Android 13 the receiver is registered as not exported, so other apps cannot deliver
        // this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
