/*
 * Keeps one row per compressed photo in compress_record, through one helper made lazily on the app
 * context. insert writes a record and stores the generated row id back into it. delete removes
 * rows by that id, so a record passed to delete must come from insert or getAll.
 */
package com.miletix.filesgo.db.compress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miletix.filesgo.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo-compress records (compress.db). App drops the records whose files are gone.
 */
public class CompressDbManager extends SQLiteOpenHelper {
    private static final String TABLE = "compress_record";
    private static CompressDbManager instance;

    private CompressDbManager(Context context) {
        super(context, "compress.db", null, 1);
    }

    public static synchronized CompressDbManager getInstance() {
        if (instance == null) {
            instance = new CompressDbManager(AppUtils.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id values from being reused after deletes.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, original_size INTEGER, compressed_size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // A new, modifiable list, oldest first.
    public List<CompressRecord> getAll() {
        List<CompressRecord> records = new ArrayList<>();
        // Ordering by _id returns the records in insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "path", "original_size", "compressed_size"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                CompressRecord record = new CompressRecord(cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
                // id is package-private in CompressRecord. It is set here so that a later delete
                // can find the row.
                record.id = cursor.getLong(0);
                records.add(record);
            }
        } finally {
            // The cursor is closed in finally even when reading a row throws.
            cursor.close();
        }
        return records;
    }

    public void insert(CompressRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.getPath());
        values.put("original_size", record.getOriginalSize());
        values.put("compressed_size", record.getCompressedSize());
        // insert returns -1 when the row cannot be written. The record then holds -1, and delete
        // matches no row.
        record.id = getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(CompressRecord record) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(record.id)});
    }
}
