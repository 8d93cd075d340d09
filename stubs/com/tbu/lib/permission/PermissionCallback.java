// Stand-in for the maker's permission library's PermissionCallback (com.tbu.lib.permission, not served): told when a requested permission has been answered.
package com.tbu.lib.permission;

/** Older callers override onGranted/onDenied, newer ones onPermissionGranted/onPermissionDenied: the newer pass on to the older. */
public class PermissionCallback {

    public void onPermissionResult(String permission) {
    }

    public void onPermissionGranted(String permission) {
        onGranted(permission);
    }

    public void onPermissionDenied(String permission, boolean alwaysDenied) {
        onDenied(permission, alwaysDenied);
    }

    public void onGranted(String permission) {
    }

    public void onDenied(String permission, boolean alwaysDenied) {
    }
}
