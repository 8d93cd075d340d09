// Stand-in for the maker's scan engine's file cleaner (com.scanengine, not served): deletes the files it is handed and tells the media store.
package com.scanengine.clean.files.rubbish.cache.scanner.base;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.scanengine.clean.files.ui.listitem.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCleaner {
    private static final List<String> deleted = new ArrayList<>();

    /** Deletes each item's file, or a group's files; returns the bytes freed. */
    public static long deleteFiles(Context context, List items) {
        long freed = 0;
        for (Object o : items) {
            ImageItem item = (ImageItem) o;
            if (!item.subItems.isEmpty()) {
                freed += deleteFiles(context, item.subItems);
            } else if (item.path != null) {
                File file = new File(item.path);
                long size = file.length();
                if (file.delete()) {
                    freed += size;
                    synchronized (deleted) {
                        deleted.add(item.path);
                    }
                }
            }
        }
        return freed;
    }

    /** Tells the media store about the files deleted since the last call. */
    public static void notifyCleaned(Context context) {
        String[] paths;
        synchronized (deleted) {
            paths = deleted.toArray(new String[0]);
            deleted.clear();
        }
        if (paths.length > 0) {
            MediaScannerConnection.scanFile(context, paths, null, null);
        }
    }
}
