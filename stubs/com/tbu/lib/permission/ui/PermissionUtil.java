// Stand-in for the maker's permission library's PermissionUtil (com.tbu.lib.permission.ui, not served): checks a permission and answers a request at once.
package com.tbu.lib.permission.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.tbu.lib.permission.PermissionCallback;

/** The library's permission guide is not rebuilt: a request is answered with the permission's present state. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** App-op names (android:...) are asked of AppOpsManager: checkSelfPermission never grants them. */
    public static boolean hasPermission(Context context, String permission) {
        if (permission.startsWith("android:")) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return appOps.checkOpNoThrow(permission, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system's settings page of the app, where the user grants it (the library's per-permission pages are not rebuilt). */
    public static void openPermissionSetting(android.app.Activity activity, String permission) {
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void requestPermission(Context context, PermissionCallback callback, String permission) {
        if (hasPermission(context, permission)) {
            callback.onPermissionGranted(permission);
        } else {
            callback.onPermissionDenied(permission, false);
        }
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        for (String permission : permissions) {
            requestPermission(context, callback, permission);
        }
    }
}
