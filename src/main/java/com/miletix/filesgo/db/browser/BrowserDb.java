/*
 * Stores one row per visited address in a "history" table, through one helper made lazily on the
 * app context. addHistory writes a visit as an upsert on url, queryHistory returns the newest rows
 * by time, queryKeyword looks up the search words for one address and clearAll empties the table.
 * The schema is version 1 and onUpgrade does nothing.
 */
package com.miletix.filesgo.db.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import clean.AppContext;

/** The browser's history of visited pages: title, address and the search words that led there. */
public class BrowserDb extends SQLiteOpenHelper {
    private static BrowserDb instance;

    private BrowserDb(Context context) {
        super(context, "browser.db", null, 1);
    }

    public static synchronized BrowserDb getInstance() {
        if (instance == null) {
            instance = new BrowserDb(AppContext.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE url is what addHistory's replace relies on, and time orders queryHistory.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT UNIQUE, keyword TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a visit, or moves an address already there to the top with its new title. */
    public void addHistory(String title, String url, String keyword, long time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("keyword", keyword);
        values.put("time", time);
        // On a duplicate url, REPLACE deletes the old row and inserts a new one. The row therefore
        // gets a new _id, and its title, keyword and time are all overwritten.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rows {title, url, keyword}, newest first. */
    public List<String[]> queryHistory(int limit) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("history", new String[]{"title", "url", "keyword"}, null, null,
                null, null, "time DESC", String.valueOf(limit))) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    public String queryKeyword(String url) {
        try (Cursor c = getReadableDatabase().query("history", new String[]{"keyword"}, "url = ?", new String[]{url},
                null, null, null)) {
            // Returns null when the address was never recorded, and also when its stored keyword
            // is null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void clearAll() {
        getWritableDatabase().delete("history", null, null);
    }
}
