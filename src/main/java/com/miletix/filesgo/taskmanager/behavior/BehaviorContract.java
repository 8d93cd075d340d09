/*
 * Defines the content provider authority, made unique per app by appending
 * BehaviorConfig.packageName, along with the table URI and the MIME types for the boost_behavior
 * rows.
 */
package com.miletix.filesgo.taskmanager.behavior;

import android.net.Uri;
import android.provider.BaseColumns;

public class BehaviorContract {
    public static final String AUTHORITY = "com.boost.behavior.provider_" + BehaviorConfig.packageName;
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri BEHAVIOR_URI;

    static {
        BEHAVIOR_URI = Uri.withAppendedPath(BASE_URI, "boost_behavior");
    }

    public static class BehaviorEntry implements BaseColumns {
        public static final String CONTENT_DIR_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".boost_behavior";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + ".boost_behavior";

        public static Uri buildBehaviorUri(String pkgName) {
            // The name is appended without encoding, so it must already be valid in a URI path.
            return BEHAVIOR_URI.buildUpon().appendEncodedPath(pkgName).build();
        }

        public static String extractPackageName(Uri behaviorUri) {
            return (String)behaviorUri.getPathSegments().get(1);
        }
    }
}
