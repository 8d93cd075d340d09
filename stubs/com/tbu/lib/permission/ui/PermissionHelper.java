// Stand-in for the maker's permission library's PermissionHelper (com.tbu.lib.permission.ui, not served): checks a permission; a request goes through PermissionCheckActivity, which tells the callback.
package com.tbu.lib.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tbu.lib.permission.PermissionCallback;
import com.tbu.lib.permission.PermissionCheckActivity;

public final class PermissionHelper {
    private static PermissionCallback pending;

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, PermissionCallback callback, String permission) {
        pending = callback;
        activity.startActivity(new Intent(activity, PermissionCheckActivity.class).putExtra(PermissionCheckActivity.EXTRA_PERMISSION, permission));
    }

    /** Called by PermissionCheckActivity once the system has answered. */
    public static void onPermissionResult(String permission) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback != null) callback.onPermissionResult(permission);
    }
}
