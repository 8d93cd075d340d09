package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;
import android.os.Environment;

import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;

import java.io.File;

import clean.StorageDevices;

/** The download folder and the SD card. */
public class DownloadPathUtils {
    public static boolean isExternalStorageMounted(Context context) {
        for (StorageDevices.StorageVolume volume : StorageDevices.getStorageVolumes(context)) {
            if (volume.type == StorageDevices.StorageVolume.StorageType.EXTERNAL) {
                return true;
            }
        }
        return false;
    }

    /** The app's own download folder on the SD card (writable without SD access rights), or null. */
    public static String getExternalDownloadPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
        return dirs != null && dirs.length > 1 && dirs[1] != null ? dirs[1].getAbsolutePath() : null;
    }

    public static String getDownloadPath(Context context) {
        return WebDownloadUtil.getDownloadPath();
    }
}
