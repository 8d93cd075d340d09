package bravidex;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import clean.HashUtils;
import clean.HexUtils;
import clean.VdbInfoProvider;

/** Writes a small virus database for the tests, in the place and form VdbInfoProvider reads. */
public final class VirusDb {
    private VirusDb() {
    }

    /** The key the engine probes first for a package, version and signer tag. */
    public static String key(String packageName, long versionCode, String tag) {
        return HexUtils.encode(HashUtils.digestString(packageName + versionCode + tag));
    }

    /** One signature record: key (hex), match bits, record id and risk name. */
    public static void write(Context context, String key, int bits, long id, String name) {
        File file = new File(context.getFilesDir(), VdbInfoProvider.VDB_NAME);
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS h (k TEXT, b INTEGER, id INTEGER, n TEXT)");
            ContentValues row = new ContentValues();
            row.put("k", key);
            row.put("b", bits);
            row.put("id", id);
            row.put("n", name);
            db.insert("h", null, row);
        }
    }
}
