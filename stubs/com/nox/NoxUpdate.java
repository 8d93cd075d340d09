// Stand-in for the maker's "nox" update SDK (not served): keeps the app's config; an update check finds nothing offline.
package com.nox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;

import com.ads.sdk.AppAdInfo;
import com.ads.sdk.AppInfoLoader;
import com.ads.sdk.UpdateConfig;
import com.nox.update.UpdateInfo;

public class NoxUpdate {

    private static UpdateConfig config;

    public static void init(Application app, UpdateConfig updateConfig) {
        config = updateConfig;
    }

    // Update info comes from the maker's update server (not rebuilt), so offline this finds no update and returns null.
    public static Dialog checkUpdate(Activity activity) {
        if (config == null || !config.isUpdateEnabled(activity)) {
            return null;
        }
        Pair<AppAdInfo, UpdateInfo> info = AppInfoLoader.loadAppInfo(activity, activity.getPackageName());
        if (info == null || !info.first.hasUpdate()) {
            return null;
        }
        return showUpdate(activity, info.first);
    }

    // Shows the app's prompt for an update; its update button queues the APK with the app's downloader.
    public static Dialog showUpdate(Activity activity, final AppAdInfo info) {
        UpdatePrompt prompt = config.createDialog(activity, info);
        prompt.setUpdateCallback(new Callback<Context>() {
            @Override
            public void invoke(Context context) {
                config.getDownloader().enqueue(context, info.url, info.packageName + "_" + info.versionCode + ".apk",
                        info.title, true, false);
            }
        });
        return prompt.showDialog(activity, info);
    }
}
