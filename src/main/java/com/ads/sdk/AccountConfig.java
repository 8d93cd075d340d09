package com.ads.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.n.account.core.AccountSdk;

/** The app's configuration for the account SDK. */
public class AccountConfig extends AccountSdk.Config {

    /** No optional account features. */
    public static final int DEFAULT_OPTIONS = 0;

    public AccountConfig(Context context) {
        super(context);
    }

    /** Sends the account SDK's events to the "Account" analytics logger. */
    public static class EventReporter implements AccountSdk.EventReporter {
        @Override
        public void onEvent(int eventId, Bundle params) {
            AppEnv.logEvent("Account", eventId, params);
        }
    }

    /** Writes the account SDK's log lines to logcat under the given tag. */
    public static class Logger implements AccountSdk.Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(String message) {
            Log.d(tag, message);
        }
    }
}
