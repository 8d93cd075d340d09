package com.miletix.filesgo.utils;

import com.ads.sdk.AppEnv;
import com.ads.sdk.PrefsHelper;

/** Browser data: which downloads were opened. */
public class NewsDataHelper {
    /** Records that download id was opened; unread keeps it marked new. */
    public static void markRead(long id, boolean unread) {
        PrefsHelper.putBoolean(AppEnv.getContext(), "download_unread_" + id, unread);
    }
}
