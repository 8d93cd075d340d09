/*
 * Answers WebView storage-quota requests from one shared instance, always replying through the
 * given updater with a new quota capped at MAX_QUOTA.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.webkit.WebStorage;

/** Grants pages the storage they ask for, up to 10 MB each. */
public class WebStorageQuotaHelper {
    private static final long MAX_QUOTA = 10L * 1024 * 1024;
    private static final WebStorageQuotaHelper INSTANCE = new WebStorageQuotaHelper();

    public static WebStorageQuotaHelper getInstance() {
        return INSTANCE;
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants the larger of the current quota and the estimated size, then caps it: a 2 MB
        // quota with a 12 MB estimate gives 10 MB.
        quotaUpdater.updateQuota(Math.min(Math.max(quota, estimatedDatabaseSize), MAX_QUOTA));
    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Adds the required bytes to the current quota and caps the sum: 9 MB plus 3 MB gives 10
        // MB.
        quotaUpdater.updateQuota(Math.min(quota + requiredStorage, MAX_QUOTA));
    }
}
