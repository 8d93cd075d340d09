package com.galmera.hulkadguidesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import clean.ActivityLauncher;
import clean.PackageUtils;

import com.galmera.cnlibs.ads.PopupActivityUtils;

import java.io.File;

/** Starts the ad-guide screens, the system installer and advertised apps. */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    /** popup: the app may be in the background, so start it through the popup helper's fallbacks. */
    public static void launch(Context context, Intent intent, boolean popup) {
        if (popup) {
            PopupActivityUtils.startActivityPopup(context, intent);
        } else {
            ActivityLauncher.startActivity(context, intent);
        }
    }

    /** The system installer for the APK, its result to the activity under requestCode; false if none started. */
    public static boolean installApk(Activity activity, File apk, int requestCode) {
        if (!apk.isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_RETURN_RESULT, true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Opens the installed app at its launcher activity; false if it has none. */
    public static boolean launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        ActivityLauncher.startActivity(activity, intent);
        return true;
    }
}
