// Stand-in for the maker's permission library (com.tbu.lib.permission, not served): may take over a permission request before the standard handling.
package com.tbu.lib.permission;

import android.content.Context;

public interface PermissionInterceptor {
    // True when the request for this permission type is handled here and must go no further.
    boolean intercept(Context context, String permission);
}
