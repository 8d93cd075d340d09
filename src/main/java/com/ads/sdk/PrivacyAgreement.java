package com.ads.sdk;

import android.content.Context;

/** Whether the user has accepted the privacy agreement; nothing counts as accepted until accept(). */
public class PrivacyAgreement {

    private static final String KEY_ACCEPTED = "key_privacy_agreement_accepted";

    public static boolean isAccepted() {
        return PrefsHelper.getBoolean(AppEnv.getContext(), KEY_ACCEPTED, false);
    }

    public static void accept(Context context) {
        PrefsHelper.putBoolean(context, KEY_ACCEPTED, true);
    }
}
