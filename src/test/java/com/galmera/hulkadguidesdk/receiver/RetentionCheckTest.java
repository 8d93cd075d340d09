/*
 * Writes RetentionRecorder's preferences file directly with one JSON record, calls checkRetention,
 * and reads the record back after each call. The test therefore depends on the file name, the
 * records key and the field names packageName, installTimeInMillis and lastCheckTimeInMillis.
 */
package com.galmera.hulkadguidesdk.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Retention is checked day by day: each check moves to the next day's mark, and the month's last mark drops the record. */
@RunWith(RobolectricTestRunner.class)
public class RetentionCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("_sp_$RetentionRecorder$_", 0);

    @Test
    public void eachCheckMovesToTheNextDayAndTheLastDayEndsTheRecord() throws Exception {
        long day = TimeUnit.DAYS.toMillis(1);
        // Installed three days back, with the last check at install time. The first check moves
        // the last check to install plus one day, not to the current time, and the second moves it
        // to install plus two days, which is still in the past.
        long installed = RetentionRecorder.currentTimeMillis() - 3 * day;
        store(installed, installed);
        RetentionRecorder recorder = new RetentionRecorder(app);
        recorder.checkRetention();
        assertEquals(installed + day, lastCheck());
        recorder.checkRetention();
        assertEquals(installed + 2 * day, lastCheck());

        // Installed thirty days back with the last check at day 28. One more check reaches the
        // final mark and removes the record, leaving an empty array.
        installed = RetentionRecorder.currentTimeMillis() - 30 * day;
        store(installed, installed + 28 * day);
        recorder.checkRetention();
        assertEquals("[]", prefs.getString("records", null));
    }

    /**
     * commit writes before returning, so the recorder created afterwards reads this record.
     */
    private void store(long installed, long lastCheck) {
        prefs.edit().putString("records", "[{\"packageName\":\"com.example.game\",\"installTimeInMillis\":" + installed
                + ",\"lastCheckTimeInMillis\":" + lastCheck + "}]").commit();
    }

    /**
     * Reads the first record's last check back, so it fails if the array is empty.
     */
    private long lastCheck() throws Exception {
        return new JSONArray(prefs.getString("records", null)).getJSONObject(0).getLong("lastCheckTimeInMillis");
    }
}
