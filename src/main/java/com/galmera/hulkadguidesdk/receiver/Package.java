/*
 * Abstract Parcelable base for offered apps, giving subclasses shared availability and install
 * checks built on their accessors.
 */
package com.galmera.hulkadguidesdk.receiver;

import android.content.Context;
import android.os.Parcelable;

import com.galmera.hulkadguidesdk.util.AppLauncher;

public abstract class Package implements Parcelable {
    public abstract String getAdPositionId();

    public abstract String getAppIconUrl();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract int getImpressions();

    public abstract long getSaveTimeInMillis();

    public abstract void setImpressions(int impressions);

    public boolean isAvailable(Context context) {
        // Subclasses add their own conditions with &&; this base rule only needs a non-empty
        // package name and ad position id.
        return (getAppPackageName().length() > 0) && (getAdPositionId().length() > 0);
    }

    public final boolean isPackageInstalled(Context context) {
        return AppLauncher.isAppInstalled(context, getAppPackageName());
    }
}
