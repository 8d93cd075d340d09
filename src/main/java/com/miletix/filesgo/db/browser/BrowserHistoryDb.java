package com.miletix.filesgo.db.browser;

import android.content.Context;

/** Looks up the browser history (BrowserDb) by address. */
public class BrowserHistoryDb {
    private static final BrowserHistoryDb INSTANCE = new BrowserHistoryDb();

    public static BrowserHistoryDb getInstance(Context context) {
        return INSTANCE;
    }

    /** The search words that led to url, or null. */
    public String queryKeyword(String url) {
        return url == null ? null : BrowserDb.getInstance().queryKeyword(url);
    }
}
