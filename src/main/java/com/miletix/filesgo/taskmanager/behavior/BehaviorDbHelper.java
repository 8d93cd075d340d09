/*
 * Creates and versions behavior.db, whose boost_behavior table holds one row per package name with
 * an integer checked flag.
 */
package com.miletix.filesgo.taskmanager.behavior;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BehaviorDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "behavior.db";

    public BehaviorDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder command1 = new StringBuilder();
        command1.append("CREATE TABLE ").append("boost_behavior").append(" (")
                .append(BehaviorContract.BehaviorEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("pkg_name TEXT NOT NULL,")
                .append("is_checked INTEGER NOT NULL,")
                .append("CONSTRAINT pkg_constraint UNIQUE (pkg_name)")
                .append(")");
        db.execSQL(command1.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a database at version 1 is rebuilt: both tables are dropped, losing their rows, and
        // the current schema is recreated. Upgrades from any other version leave the data as it
        // is.
        if (oldVersion == 1 && oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + "boost_behavior");
            db.execSQL("DROP TABLE IF EXISTS " + "rubbish_behavior");
            this.onCreate(db);
        }

    }
}
