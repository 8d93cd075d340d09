/*
 * Keeps two sets of package names in a private preferences file, one for rewarded and one for
 * installed packages, adding one name at a time.
 */
package clean;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The advertised packages installed through the ad guide, and those already paid their open reward. */
public final class PackageRecords {
    private static final String PREFS = "ares_package_records";
    private static final String KEY_REWARDED = "rewarded";
    private static final String KEY_INSTALLED = "installed";

    private PackageRecords() {
    }

    public static Set<String> getRewardedPackages(Context context) {
        // A copy is returned, so callers may change it without touching the stored set.
        return new HashSet<>(prefs(context).getStringSet(KEY_REWARDED, new HashSet<>()));
    }

    public static void addRewardedPackage(Context context, String packageName) {
        add(context, KEY_REWARDED, packageName);
    }

    public static void recordInstalled(Context context, String packageName) {
        add(context, KEY_INSTALLED, packageName);
    }

    private static void add(Context context, String key, String packageName) {
        // The stored set is copied before the add because the set that getStringSet returns must
        // not be modified; a duplicate name leaves it unchanged, and apply writes asynchronously.
        Set<String> names = new HashSet<>(prefs(context).getStringSet(key, new HashSet<>()));
        names.add(packageName);
        prefs(context).edit().putStringSet(key, names).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
