/*
 * Builds an AppAdInfo for an installed package by combining UpdateManager's UpdateInfo with the
 * PackageManager's PackageInfo. It then reports the result to CoreManager and returns both objects
 * as a Pair. It returns null when the package is not installed or anything inside the try fails.
 */
package com.ads.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nox.core.CoreManager;
import com.nox.update.UpdateInfo;
import com.nox.update.UpdateManager;

public class AppInfoLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Pair<AppAdInfo, UpdateInfo> loadAppInfo(Context context, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 5839, new Class[]{Context.class, String.class}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // This call sits outside the try, so an exception from it reaches the caller. A null
        // result instead makes the field reads below throw, and the catch turns that into null.
        UpdateInfo updateInfo = UpdateManager.getUpdateInfo(context, packageName);
        try {
            // getPackageInfo throws when the package is not installed, which ends in the null
            // return.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // packageName comes from the argument, not from updateInfo.packageName as in the
            // UpdateInfo constructor.
            AppAdInfo appAdInfo = new AppAdInfo(UpdateManager.getUniqueKey(updateInfo), packageName, updateInfo.versionCode, updateInfo.title, updateInfo.flags, updateInfo.fallbackLink, updateInfo.category, updateInfo.rank, updateInfo.subtitle, updateInfo.description, updateInfo.developer, updateInfo.rating, updateInfo.iconUrl, updateInfo.screenshotUrl, updateInfo.url, updateInfo.deepLink, updateInfo.tag, updateInfo.source, updateInfo.channel, updateInfo.trackingCode, updateInfo.lastUpdateTime, packageInfo);
            // The CoreManager callback runs only after a successful build. An exception thrown
            // inside it also turns the result into null.
            CoreManager.getInstance().onAppInfoLoaded(context, appAdInfo);
            return new Pair<>(appAdInfo, updateInfo);
        } catch (Exception e) {
            return null;
        }
    }
}
