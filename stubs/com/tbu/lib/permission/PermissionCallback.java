// Stand-in for the maker's permission library's PermissionCallback (com.tbu.lib.permission, not served): told when a requested permission has been answered.
package com.tbu.lib.permission;

public class PermissionCallback {

    public void onPermissionResult(String permission) {
    }
}
