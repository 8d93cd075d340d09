// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): the app-update downloader's view of DownloadManager.
package com.apollo.downloadlibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A facade over DownloadManager, which does the downloads: its tasks are DownloadManager's, kept out of
 * the downloads UI, and its listeners get the first group of DownloadListener's callbacks. Status codes
 * follow Android's DownloadManager: 1 pending, 2 running, 4 paused, 8 successful, 16 failed.
 */
public class DownloadServiceManager {

    private static final String[] COLUMNS = {"_id", "title", "uri", "media_type", "local_uri", "status", "reason",
            "total_size", "bytes_so_far"};

    private final DownloadManager engine;

    private DownloadServiceManager(DownloadManager engine) {
        this.engine = engine;
    }

    /** The facade keeps no state of its own. */
    public static DownloadServiceManager getInstance(Context context) {
        return new DownloadServiceManager(DownloadManager.getInstance(context));
    }

    public void addListener(DownloadListener listener) {
        engine.addListener(listener);
    }

    public long enqueue(Request request) {
        return engine.enqueue(request.request);
    }

    /** Cancels the tasks and deletes their files; returns how many were removed. */
    public int remove(long... ids) {
        int removed = 0;
        for (DownloadInfo info : engine.tasks(true)) {
            for (long id : ids) {
                if (id == info.id) {
                    engine.deleteTasks(new long[]{id});
                    new File(info.localPath).delete();
                    removed++;
                }
            }
        }
        return removed;
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (DownloadInfo info : engine.tasks(true)) {
            if (query.ids != null && !query.ids.contains(info.id)) {
                continue;
            }
            cursor.addRow(new Object[]{info.id, info.title, info.url, info.mimeType,
                    Uri.fromFile(new File(info.localPath)).toString(), status(info.status), info.waitReason,
                    info.totalBytes, info.currentBytes});
        }
        return cursor;
    }

    /** DownloadManager's codes: 190 pending, 192 running, 193/195/196 paused or waiting, 200 done, 400 and up failed. */
    private static int status(int status) {
        switch (status) {
            case 190:
                return 1;
            case 192:
                return 2;
            case 200:
                return 8;
            default:
                return status >= 400 ? 16 : 4;
        }
    }

    /** A DownloadManager request kept out of the downloads UI. */
    public static class Request {
        final DownloadManager.DownloadRequest request;

        public Request(Uri uri) {
            request = new DownloadManager.DownloadRequest(uri).setVisibleInDownloadsUi(false);
        }

        public Request setDestination(File dir, String fileName) {
            request.setDestination(dir.getAbsolutePath(), fileName);
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            return this;
        }

        public Request setNotificationVisibility(int visibility) {
            request.setNotificationVisibility(visibility);
            return this;
        }

        /** Not handed to the engine: update downloads go over any network. */
        public Request setAllowedNetworkTypes(int types) {
            return this;
        }

        public Request setTitle(String title) {
            request.setTitle(title);
            return this;
        }

        public Request setMimeType(String mimeType) {
            request.setMimeType(mimeType);
            return this;
        }
    }

    public static class Query {
        List<Long> ids;

        public Query setFilterById(long... ids) {
            this.ids = new ArrayList<>();
            for (long id : ids) {
                this.ids.add(id);
            }
            return this;
        }
    }
}
