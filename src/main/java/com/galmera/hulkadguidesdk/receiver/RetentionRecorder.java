package com.galmera.hulkadguidesdk.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import clean.EventTracker;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import com.galmera.hulkadguidesdk.HulkAdSdk;
import com.galmera.hulkadguidesdk.util.AppLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks installed packages as a JSON array in private SharedPreferences and reports periodic
 * retention or uninstall events for them.
 */
public class RetentionRecorder {
    /**
     * Gives epoch milliseconds; all stored times and durations use this clock.
     */
    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public RetentionRecorder(Context context) {
        this.context = context;
    }

    /**
     * 记录新安装的包
     *
     * @param packageName 包名
     */
    public void onPackageInstalled(String packageName) {
        // An already recorded package is left untouched, so the first install time is kept when
        // the package is installed again.
        if (Strings.isNullOrEmpty(packageName)) return;
        if (Iterables.any(loadRecords(), input -> packageName.equals(Record.getPackageName(input)))) return;
        addRecord(new Record(packageName));
    }

    /**
     * 包删除时同步
     *
     * @param packageName 包名
     */
    public void onPackageRemoved(final String packageName) {
        // Only recorded packages are reported. The uninstall event goes out before the record is
        // dropped, while its install time can still be read.
        final Optional<Record> matchedRecord = Iterables.tryFind(
                loadRecords(), input -> packageName.equals(Record.getPackageName(input)));
        if (matchedRecord.isPresent()) {
            final Record record = matchedRecord.get();
            reportRetention(Record.getPackageName(record), false, currentTimeMillis(), Record.getInstallTimeInMillis(record));
            removeRecord(record);
        }
    }

    /**
     * 检查已记录包的留存情况
     */
    public void checkRetention() {
        // This iterates a snapshot. removeRecord and replaceRecord reload from preferences, and
        // apply() updates the in-memory preferences at once, so later writes in this loop see
        // earlier ones.
        for (Record record : loadRecords()) {
            final long now = currentTimeMillis();
            final long lastCheckTime = Record.getLastCheckTimeInMillis(record);
            // Each record is checked at most once per 20 hours.
            if (now >= lastCheckTime + TimeUnit.HOURS.toMillis(20)) { // 距上次检查至少 20 小时
                // 一个月内的天数
                final long[] days = new long[30];
                for (int i = 0; i < days.length; ++i) {
                    days[i] = Record.getInstallTimeInMillis(record) + TimeUnit.DAYS.toMillis(i);
                }
                // This takes the last mark at or before lastCheck + 20 h and moves lastCheck to
                // the following mark; reaching the final mark removes the record instead. Example:
                // install at T with lastCheck at T gives T + 20 h >= days[0], so lastCheck becomes
                // T + 1 day, and the next check moves it to T + 2 days.
                for (int i = days.length - 1; i >= 0; --i) {
                    if (lastCheckTime + TimeUnit.HOURS.toMillis(20) >= days[i]) {
                        if (++i < days.length) {
                            if (i == days.length - 1) {
                                removeRecord(record);
                            } else {
                                Record.setLastCheckTimeInMillis(record, days[i]);
                                replaceRecord(record);
                            }
                        }
                        break;
                    }
                }
                // Reported on every pass through the 20-hour gate, with the installed state read
                // at this moment.
                reportRetention(Record.getPackageName(record), AppLauncher.isAppInstalled(context, Record.getPackageName(record)), now, Record.getInstallTimeInMillis(record));
            }
        }
    }

    /**
     * duration_l is the number of milliseconds between install and this report.
     */
    public static void reportRetention(String packageName, boolean retention, long when, long installedWhen) {
        final Bundle params = new Bundle();
        params.putString("name_s", "Retention");
        params.putString("text_s", retention ? "留存" : "卸载");
        params.putString("from_source_s", packageName);
        params.putLong("duration_l", when - installedWhen);
        EventTracker.track(67240565, params, true);
    }

    /**
     * Missing, empty or malformed JSON yields an empty list. Entries without a package name or
     * either time are dropped, and -1 serves as the "absent" marker.
     */
    private ImmutableList<Record> loadRecords() {
        final String jsonString = getPreferences().getString(RECORDS_KEY, null);
        if (Strings.isNullOrEmpty(jsonString)) return ImmutableList.of();
        try {
            final JSONArray jsonArray = new JSONArray(jsonString);
            final ImmutableList.Builder<Record> builder = ImmutableList.builder();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    final String packageName = jsonObject.optString("packageName");
                    final long installTimeInMillis = jsonObject.optLong("installTimeInMillis", -1);
                    final long lastCheckTimeInMillis = jsonObject.optLong("lastCheckTimeInMillis", -1);
                    if (!Strings.isNullOrEmpty(packageName) &&
                            installTimeInMillis != -1 &&
                            lastCheckTimeInMillis != -1) {
                        builder.add(new Record(packageName, installTimeInMillis, lastCheckTimeInMillis));
                    }
                }
            }
            return builder.build();
        } catch (JSONException ignored) {
        }
        return ImmutableList.of();
    }

    /**
     * Each mutation reloads the stored list first, so it works on the latest saved state rather
     * than a cached copy.
     */
    private void addRecord(Record record) {
        final List<Record> newRecords = Lists.newArrayList(loadRecords());
        newRecords.add(record);
        saveRecords(newRecords);
    }

    /**
     * Matches by package name, not by identity, so it removes every entry for that package.
     */
    private void removeRecord(Record record) {
        final ArrayList<Record> records = Lists.newArrayList(loadRecords());
        Iterables.removeIf(records, input -> Record.getPackageName(record).equals(Record.getPackageName(input)));
        saveRecords(records);
    }

    /**
     * Replaces by package name; the updated entry moves to the end of the list.
     */
    private void replaceRecord(Record updateNewer) {
        final List<Record> newRecords = Lists.newArrayList(loadRecords());
        Iterables.removeIf(newRecords, input -> Record.getPackageName(updateNewer).equals(Record.getPackageName(input)));
        newRecords.add(updateNewer);
        saveRecords(newRecords);
    }

    /**
     * The key names must match those read in loadRecords, or the entries are dropped on the next
     * load.
     */
    private void saveRecords(List<Record> newRecords) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        final List<Map<String, Object>> map = Lists.transform(newRecords, record -> {
            final Map<String, Object> map1 = Maps.newHashMap();
            map1.put("packageName", Record.getPackageName(record));
            map1.put("installTimeInMillis", Record.getInstallTimeInMillis(record));
            map1.put("lastCheckTimeInMillis", Record.getLastCheckTimeInMillis(record));
            return map1;
        });
        editor.putString(RECORDS_KEY, new JSONArray(map).toString());
        editor.apply();
    }

    private static final String RECORDS_KEY = "records";
    public final Context context;
    public SharedPreferences sharedPreferences;

    /**
     * The preferences are opened lazily once and then reused for every later read and write.
     */
    private SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("_sp_$RetentionRecorder$_", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    @SuppressWarnings("unused")
    public static class PackageRemovedReceiver extends BroadcastReceiver {
        /**
         * Any registration failure is swallowed, leaving uninstall tracking off.
         */
        public static void register(Application application) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addDataScheme("package");
                application.registerReceiver(new PackageRemovedReceiver(), filter);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is recorded while the SDK is disabled.
            if (!HulkAdSdk.isEnabled()) {
                return;
            }
            try {
                if (context != null && intent != null && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    final String dataString = intent.getDataString();
                    if (Strings.isNullOrEmpty(dataString)) return;
                    // "package:" is 8 characters long. A shorter data string throws here and is
                    // absorbed by the catch below.
                    final String packageName = dataString.substring(8); // removes "package:" prefix
                    new RetentionRecorder(context).onPackageRemoved(packageName);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static long currentTimeMillisCopy() {
        return currentTimeMillis();
    }

    /**
     * The package name and install time are fixed; only lastCheckTimeInMillis advances.
     */
    public static class Record {
        public final String packageName;
        public final long installTimeInMillis; // 安装时间
        public long lastCheckTimeInMillis; // 上次检查时间

        public static long getLastCheckTimeInMillis(Record record) {
            return record.lastCheckTimeInMillis;
        }

        public static long setLastCheckTimeInMillis(Record record, long lastCheckTimeInMillis) {
            return record.lastCheckTimeInMillis = lastCheckTimeInMillis;
        }

        public static long getInstallTimeInMillis(Record record) {
            return record.installTimeInMillis;
        }

        public static String getPackageName(Record record) {
            return record.packageName;
        }

        /**
         * Setting lastCheck equal to the install time means the first retention report is due 20
         * hours after install.
         */
        private Record(String packageName) {
            this.packageName = packageName;
            installTimeInMillis = RetentionRecorder.currentTimeMillisCopy();
            lastCheckTimeInMillis = installTimeInMillis;
        }

        private Record(String packageName, long installTimeInMillis, long lastCheckTimeInMillis) {
            this.packageName = packageName;
            this.installTimeInMillis = installTimeInMillis;
            this.lastCheckTimeInMillis = lastCheckTimeInMillis;
        }

        @Override
        public String toString() {
            return "Record{" +
                    "packageName='" + packageName + '\'' +
                    ", installTimeInMillis=" + installTimeInMillis +
                    ", lastCheckTimeInMillis=" + lastCheckTimeInMillis +
                    '}';
        }
    }
}
