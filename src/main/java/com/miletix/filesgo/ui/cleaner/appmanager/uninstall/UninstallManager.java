/*
 * Lists the user's apps that show no use within the last 30 days. getItems asks the usage stats
 * for that window, skips system apps and this app, keeps those whose last use is older than the
 * window and sorts them by APK size, largest first.
 */
package com.miletix.filesgo.ui.cleaner.appmanager.uninstall;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's apps not used in the last 30 days (per the usage stats), largest first. */
public class UninstallManager {
    /**
     * Thirty days in milliseconds, 2,592,000,000; the long literal keeps the product from
     * overflowing int, whose maximum is about 2.147 billion.
     */
    private static final long UNUSED = 30L * 24 * 3600 * 1000;
    private static UninstallManager instance;
    private final Context context;

    private UninstallManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UninstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new UninstallManager(context);
        }
        return instance;
    }

    public List<UninstallItem> getItems() {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = context.getSystemService(UsageStatsManager.class);
        Map<String, UsageStats> usage = usm.queryAndAggregateUsageStats(now - UNUSED, now);
        List<UninstallItem> items = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            UsageStats stats = usage.get(app.packageName);
            // An app missing from the usage map gets 0, so now minus 0 exceeds the window and the
            // app is listed as unused.
            long lastUsed = stats != null ? stats.getLastTimeUsed() : 0;
            if (now - lastUsed > UNUSED) {
                UninstallItem item = new UninstallItem();
                item.packageName = app.packageName;
                // The size is that of the APK file at sourceDir alone, not the app's data or
                // cache.
                item.size = app.sourceDir != null ? new File(app.sourceDir).length() : 0;
                item.lastUsed = lastUsed;
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(b.size, a.size));
        return items;
    }
}
