package com.miletix.filesgo;

import android.content.Context;
import android.os.Build;

import com.tbu.lib.permission.PermissionInterceptor;

/**
 * Below Android 8 the system cache is read through PackageManager without usage access, so a
 * request for the given permission type is swallowed there.
 */
public class SystemCachePermissionInterceptor implements PermissionInterceptor {
    private final String permission;

    public SystemCachePermissionInterceptor(String permission) {
        this.permission = permission;
    }

    @Override
    public boolean intercept(Context context, String requested) {
        return permission.equals(requested) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
