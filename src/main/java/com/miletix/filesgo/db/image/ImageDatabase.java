/*
 * Stores image recycle-bin records in image_recycle.db, through one helper made lazily on the app
 * context. Each ImageRecord maps field for field onto a row of image_record. insert writes any
 * number of records, and getAll reads them all back with the most recently deleted first.
 */
package com.miletix.filesgo.db.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miletix.filesgo.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The image recycle bin's records (image_recycle.db). */
public class ImageDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "image_record";
    /**
     * getAll reads columns by index into this array (0 is id, 9 is modified_time). Adding or
     * reordering a column means changing both this array and the reads in getAll.
     */
    private static final String[] COLUMNS = {"id", "name", "recycle_name", "suffix", "original_path", "recycle_path", "size", "delete_time", "category", "modified_time"};
    private static ImageDatabase instance;

    private ImageDatabase(Context context) {
        super(context, "image_recycle.db", null, 1);
    }

    public static synchronized ImageDatabase getInstance() {
        if (instance == null) {
            instance = new ImageDatabase(AppUtils.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is a TEXT primary key supplied by the caller, not generated by the database.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, recycle_name TEXT, suffix TEXT, original_path TEXT, recycle_path TEXT, size INTEGER, delete_time INTEGER, category INTEGER, modified_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(ImageRecord... records) {
        SQLiteDatabase db = getWritableDatabase();
        // Each record is inserted on its own, with no transaction, and zero arguments insert
        // nothing. A duplicate id makes SQLiteDatabase.insert return -1 instead of throwing, so
        // that record is skipped and the rest still go in.
        for (ImageRecord r : records) {
            ContentValues v = new ContentValues();
            v.put("id", r.id);
            v.put("name", r.name);
            v.put("recycle_name", r.recycleName);
            v.put("suffix", r.suffix);
            v.put("original_path", r.originalPath);
            v.put("recycle_path", r.recyclePath);
            v.put("size", r.size);
            v.put("delete_time", r.deleteTime);
            v.put("category", r.category);
            v.put("modified_time", r.modifiedTime);
            db.insert(TABLE, null, v);
        }
    }

    /** The records, last deleted first. */
    public List<ImageRecord> getAll() {
        List<ImageRecord> records = new ArrayList<>();
        // Sorting by delete_time DESC puts the most recently deleted image first.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "delete_time DESC")) {
            while (c.moveToNext()) {
                ImageRecord r = new ImageRecord();
                r.id = c.getString(0);
                r.name = c.getString(1);
                r.recycleName = c.getString(2);
                r.suffix = c.getString(3);
                r.originalPath = c.getString(4);
                r.recyclePath = c.getString(5);
                r.size = c.getLong(6);
                r.deleteTime = c.getLong(7);
                r.category = c.getInt(8);
                r.modifiedTime = c.getLong(9);
                records.add(r);
            }
        }
        return records;
    }
}
