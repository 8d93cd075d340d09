// Stand-in for the maker's permission library's vendor check (com.tbu.lib.permission, not served): its vendor permission pages are not rebuilt, so no vendor is supported.
package com.tbu.lib.permission;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isSupported() {
        return false;
    }
}
