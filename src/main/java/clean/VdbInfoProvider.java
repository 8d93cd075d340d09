package clean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import bravidex.cloudscan.response.RiskInfoStruct;
import bravidex.engine.AveScanInfo;
import bravidex.engine.VdbInfo;

/**
 * The virus database: the SQLite file "ave.vdb" in the files dir, which the maker's update
 * delivers. Table h holds the signature records (k: hex of the probed key, b: match bits, id,
 * n: risk name); tables x and y are read by AveScanner's engine lookup. Without the file nothing
 * matches.
 */
public final class VdbInfoProvider {
    public static final String VDB_NAME = "ave.vdb";

    /** AveScanner's engine handle for this database: 0 not built yet, -1 none. */
    public long engineHandle;
    public SQLiteDatabase database;

    private static File file(Context context) {
        return new File(context.getFilesDir(), VDB_NAME);
    }

    public static VdbInfo get(Context context) {
        File file = file(context);
        VdbInfo info = new VdbInfo();
        if (file.exists()) {
            info.setVdbName(file.getName());
            info.setVdbSize(file.length());
        }
        return info;
    }

    public static VdbInfoProvider open(Context context) {
        VdbInfoProvider provider = new VdbInfoProvider();
        File file = file(context);
        if (file.exists()) {
            provider.database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return provider;
    }

    public void close() {
        if (database != null) database.close();
        database = null;
    }

    /** The bits of the record for key (0: none); a match sets the info's dbId and risk. */
    public int matchHash(byte[] key, AveScanInfo scanInfo) {
        if (database == null || key == null) return 0;
        try (Cursor cursor = database.query("h", new String[]{"b", "id", "n"}, "k=?",
                new String[]{HexUtils.encode(key)}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) return 0;
            scanInfo.setDbId(cursor.getLong(1));
            scanInfo.setRiskInfo(new RiskInfoStruct(cursor.getInt(0), cursor.getString(2)));
            return cursor.getInt(0);
        }
    }

    public void applyPrimaryRecord(long address, AveScanInfo scanInfo) {
        scanInfo.setStatusA((byte) 1);
    }

    public void applySecondaryRecord(long address, AveScanInfo scanInfo) {
        scanInfo.setStatusB((byte) 1);
    }
}
