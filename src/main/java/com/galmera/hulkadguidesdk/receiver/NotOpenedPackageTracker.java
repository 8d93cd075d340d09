/*
 * Keeps two JSON arrays of package entries in one preferences file, one per key, and rewrites a
 * whole array on each change. A download added by track(NotInstalledPackage) moves to the
 * not-opened array, stamped now with zero impressions, when track(String) reports its package
 * installed. All writes go through put or removeFrom, which match entries by appPackageName, so
 * each array holds at most one entry per package.
 */
package com.galmera.hulkadguidesdk.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The advertised apps to remind of, kept as JSON in the preferences store
 * "_sp_not_opened_packages_": the downloaded ones not installed yet, and the installed ones not
 * opened yet (one entry a package). A kept download that gets installed becomes an app to open.
 */
public class NotOpenedPackageTracker {
    /**
     * Keys of the two arrays: downloads not yet installed, and installs not yet opened.
     */
    private static final String KEY_NOT_INSTALLED = "not_installed";
    private static final String KEY_NOT_OPENED = "not_opened";

    private final SharedPreferences preferences;

    public NotOpenedPackageTracker(Context context) {
        preferences = context.getSharedPreferences("_sp_not_opened_packages_", Context.MODE_PRIVATE);
    }

    /** A downloaded app left without installing it. */
    public void track(NotInstalledPackage aPackage) {
        // Also keeps the install path; null values are dropped by entry and read back as defaults.
        put(KEY_NOT_INSTALLED, aPackage.getAppPackageName(), entry(
                "appPackageName", aPackage.getAppPackageName(),
                "appName", aPackage.getAppName(),
                "appIconUrl", aPackage.getAppIconUrl(),
                "appInstallPath", aPackage.getAppInstallPath(),
                "coins", aPackage.getInstallCoinsReward(),
                "money", aPackage.getInstallMoneyReward(),
                "adPositionId", aPackage.getAdPositionId(),
                "sourceParseTag", aPackage.getSourceParseTag(),
                "sourceTag", aPackage.getSourceTag()));
    }

    /** A package just installed: a kept download of it becomes an app to open, with its offer. */
    public void track(String packageName) {
        // An install of a package this tracker never saw downloaded changes nothing.
        JSONObject download = find(KEY_NOT_INSTALLED, packageName);
        if (download != null) {
            // The download entry is removed first; its stored coins and money become the new
            // entry's coins and money.
            removeFrom(KEY_NOT_INSTALLED, packageName);
            save(new NotOpenedPackage(packageName, download.optString("appName", null), download.optString("appIconUrl", null),
                    download.optInt("coins"), download.optString("money", null), download.optString("adPositionId", null),
                    download.optString("sourceParseTag", null), download.optString("sourceTag", null),
                    TimeUtils.getCurrentTime(), 0));
        }
    }

    /** An installed app not opened yet. */
    public void save(NotOpenedPackage aPackage) {
        // Also stores saveTimeInMillis and impressions so getNotOpenedPackages can rebuild them.
        put(KEY_NOT_OPENED, aPackage.getAppPackageName(), entry(
                "appPackageName", aPackage.getAppPackageName(),
                "appName", aPackage.getAppName(),
                "appIconUrl", aPackage.getAppIconUrl(),
                "coins", aPackage.getOpenAppCoinsReward(),
                "money", aPackage.getOpenAppMoneyReward(),
                "adPositionId", aPackage.getAdPositionId(),
                "sourceParseTag", aPackage.getSourceParseTag(),
                "sourceTag", aPackage.getSourceTag(),
                "saveTimeInMillis", aPackage.getSaveTimeInMillis(),
                "impressions", aPackage.getImpressions()));
    }

    /** The app was opened. */
    public void remove(NotOpenedPackage aPackage) {
        // Matches by package name only; nothing happens if the package is not kept.
        removeFrom(KEY_NOT_OPENED, aPackage.getAppPackageName());
    }

    /** The installed apps not opened yet, oldest first: what an offer list shows. */
    public List<NotOpenedPackage> getNotOpenedPackages() {
        List<NotOpenedPackage> packages = new ArrayList<>();
        // Entries come back in stored order, and put appends after removing, so saving a package
        // again moves it to the end.
        JSONArray kept = load(KEY_NOT_OPENED);
        for (int i = 0; i < kept.length(); i++) {
            JSONObject p = kept.optJSONObject(i);
            packages.add(new NotOpenedPackage(p.optString("appPackageName"), p.optString("appName", null),
                    p.optString("appIconUrl", null), p.optInt("coins"), p.optString("money", null),
                    p.optString("adPositionId", null), p.optString("sourceParseTag", null),
                    p.optString("sourceTag", null), p.optLong("saveTimeInMillis"), p.optInt("impressions")));
        }
        return packages;
    }

    /**
     * Takes alternating key and value arguments, which must come in pairs, and skips any pair
     * whose value is null: ("appName", null, "coins", 5) gives {"coins":5}.
     */
    private static JSONObject entry(Object... keysAndValues) {
        Map<String, Object> entry = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return new JSONObject(entry);
    }

    /**
     * Returns the first entry with that package name, or null when there is none or the stored
     * text does not parse.
     */
    private JSONObject find(String key, String packageName) {
        JSONArray kept = load(key);
        for (int i = 0; i < kept.length(); i++) {
            if (packageName.equals(kept.optJSONObject(i).optString("appPackageName"))) {
                return kept.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * apply() updates the in-memory preferences at once, so the second load already lacks the
     * removed entry and the new one lands last.
     */
    private void put(String key, String packageName, JSONObject entry) {
        removeFrom(key, packageName);
        preferences.edit().putString(key, load(key).put(entry).toString()).apply();
    }

    private void removeFrom(String key, String packageName) {
        JSONArray kept = load(key);
        JSONArray left = new JSONArray();
        for (int i = 0; i < kept.length(); i++) {
            if (!packageName.equals(kept.optJSONObject(i).optString("appPackageName"))) {
                left.put(kept.optJSONObject(i));
            }
        }
        preferences.edit().putString(key, left.toString()).apply();
    }

    /**
     * A missing key reads as an empty array, and so does text that is not a JSON array; the next
     * write then replaces it.
     */
    private JSONArray load(String key) {
        try {
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
