package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;

import com.miletix.filesgo.R;
import com.okdownload.DownloadInfo;

/** Text for a failed download's status code. */
public class DownloadErrorHelper {
    public static String getErrorMessage(Context context, DownloadInfo info, boolean detail) {
        int status = info.a;
        if (status == 495) {
            return context.getString(R.string.download_error_network);
        }
        if (status >= 400 && status < 600) {
            return context.getString(R.string.download_error_http, status);
        }
        return context.getString(R.string.download_error_unknown);
    }
}
