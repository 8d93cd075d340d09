// Stand-in for the maker's "nox" update SDK (not served): looks up update info for a package.
package com.nox.update;

import android.content.Context;

public class UpdateManager {

    // Update info comes from the maker's update server, which is not rebuilt: nothing is fetched, so there is none.
    public static UpdateInfo getUpdateInfo(Context context, String packageName) {
        return null;
    }

    public static String getUniqueKey(UpdateInfo info) {
        return info.packageName + "_" + info.versionCode;
    }
}
