package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.app.Activity;
import android.content.Context;
import android.os.StatFs;
import android.widget.Toast;

import com.miletix.filesgo.R;

import java.io.File;

import clean.DialogUtil;

/** Checks made before a download starts: free space in its folder and a network. */
public class DownloadChecker {
    /** True when the folder (or the nearest one above it that exists) has needed bytes free; else a toast if asked. */
    public static boolean checkSpace(Activity activity, String dir, boolean showToast, long needed) {
        File folder = new File(dir);
        while (folder != null && !folder.exists()) {
            folder = folder.getParentFile();
        }
        long free = folder == null ? 0 : new StatFs(folder.getAbsolutePath()).getAvailableBytes();
        if (free >= needed) {
            return true;
        }
        if (showToast && activity != null) {
            DialogUtil.showToast(activity, activity.getString(R.string.download_no_space), Toast.LENGTH_SHORT);
        }
        return false;
    }

    public static boolean checkDownloadable(Activity activity, String dir, boolean showToast, long size) {
        return checkSpace(activity, dir, showToast, Math.max(size, 0));
    }

    public static boolean checkNetwork(Context context) {
        return new ConnectivityHelper(context).getNetworkInfo(0) != null;
    }
}
