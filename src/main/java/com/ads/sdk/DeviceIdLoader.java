package com.ads.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device id: ANDROID_ID, or a random UUID stored on first use when there is none. */
public class DeviceIdLoader {

    public interface Callback {
        void onDeviceIdLoaded(String id);
    }

    /** The id is delivered to the callback on the caller's thread. */
    public static void loadDeviceId(Context context, Callback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            id = prefs.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", id).apply();
            }
        }
        callback.onDeviceIdLoaded(id);
    }
}
