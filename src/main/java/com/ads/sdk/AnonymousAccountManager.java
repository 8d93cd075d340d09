package com.ads.sdk;

import android.app.Application;
import android.text.TextUtils;

/**
 * The ad module's anonymous account: its id is the device's id, kept as key_anonymous_account_id
 * once known.
 */
public class AnonymousAccountManager {
    public interface Callback {
        void onAccountId(String accountId);
    }

    public static void fetchAccountId(Application application, Callback callback) {
        DeviceIdLoader.loadDeviceId(application, id -> {
            if (!TextUtils.isEmpty(id)) {
                PrefsHelper.putString(application, "key_anonymous_account_id", id);
            }
            callback.onAccountId(id);
        });
    }
}
