// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): its minified entry to the task list.
package com.apollo.downloadlibrary;

import android.content.Context;

public class c {
    /** The download manager, to record a file saved without it (insert). */
    public static DownloadManager a(Context context) {
        return DownloadManager.getInstance(context);
    }
}
