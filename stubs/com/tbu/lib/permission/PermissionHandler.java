// Stand-in for the maker's permission library (com.tbu.lib.permission, not served): checks one special permission type and opens its settings page.
package com.tbu.lib.permission;

import android.content.Context;

public interface PermissionHandler {
    boolean hasPermission(Context context);

    void openPermissionSetting(Context context);
}
