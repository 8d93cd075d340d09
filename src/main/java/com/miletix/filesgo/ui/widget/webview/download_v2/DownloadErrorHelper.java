package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;

import com.miletix.filesgo.R;
import com.okdownload.DownloadInfo;

/** Text for the status code of a download that is not running: why it failed, or what it waits for. */
public class DownloadErrorHelper {
    public static String getErrorMessage(Context context, DownloadInfo info, boolean detail) {
        int status = info.a;
        if (status == 195 || status == 196) {
            return context.getString(R.string.download_waiting_network);
        }
        if (status == 495) {
            return context.getString(R.string.download_error_network);
        }
        if (status >= 400 && status < 600) {
            return context.getString(R.string.download_error_http, status);
        }
        return context.getString(R.string.download_error_unknown);
    }
}
