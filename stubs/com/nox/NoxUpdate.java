// Stand-in for the maker's "nox" update SDK (not served): keeps the app's config and checks for an update once, on the first Activity it may prompt over.
package com.nox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ads.sdk.AppAdInfo;
import com.ads.sdk.AppInfoLoader;
import com.ads.sdk.UpdateConfig;
import com.nox.update.UpdateInfo;
import com.nox.update.UpdateManager;

public class NoxUpdate {

    private static UpdateConfig config;
    private static boolean watching;
    private static boolean checked;

    /**
     * The check waits for an Activity other than the launcher's resumed while the config allows updates (main
     * process, agreement accepted) and the update server is set (UpdateManager.URL_PROPERTY); it asks the server off
     * the main thread.
     */
    public static synchronized void init(Application app, UpdateConfig updateConfig) {
        config = updateConfig;
        if (watching) {
            return;
        }
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (checked || activity.isFinishing() || isLauncher(activity) || !config.isUpdateEnabled(activity)
                        || TextUtils.isEmpty(System.getProperty(UpdateManager.URL_PROPERTY, ""))) {
                    return;
                }
                checked = true;
                new Thread(() -> {
                    Pair<AppAdInfo, UpdateInfo> info = AppInfoLoader.loadAppInfo(activity, activity.getPackageName());
                    if (info != null && info.second.versionCode > info.first.packageInfo.versionCode) {
                        activity.runOnUiThread(() -> {
                            if (!activity.isFinishing()) {
                                showUpdate(activity, info.first);
                            }
                        });
                    }
                }, "nox-update").start();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    // The launcher screen (a splash) hands on to the next screen soon, taking a prompt over it away.
    private static boolean isLauncher(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launch != null && activity.getComponentName().equals(launch.getComponent());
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
