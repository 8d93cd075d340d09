/*
 * Exposes the boost_behavior table of BehaviorDbHelper's database as a content provider. Every
 * query, insert, update and delete goes to that one table whatever the uri says; only getType
 * looks at the uri, and insert answers with a row uri built from the pkg_name value.
 */
package com.miletix.filesgo.taskmanager.behavior;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** The boost whitelist (boost_behavior: package, checked) in behavior.db, at BehaviorContract.AUTHORITY. */
public class BehaviorProvider extends ContentProvider {
    private BehaviorDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new BehaviorDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query("boost_behavior", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // A uri with two or more path segments counts as one row; one segment or none counts as
        // the whole table.
        return uri.getPathSegments().size() > 1 ? BehaviorContract.BehaviorEntry.CONTENT_ITEM_TYPE : BehaviorContract.BehaviorEntry.CONTENT_DIR_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // replace inserts the row, or swaps out an existing row that clashes with it on a unique
        // key instead of failing.
        dbHelper.getWritableDatabase().replace("boost_behavior", null, values);
        return BehaviorContract.BehaviorEntry.buildBehaviorUri(values.getAsString("pkg_name"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete("boost_behavior", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update("boost_behavior", values, selection, selectionArgs);
    }
}
