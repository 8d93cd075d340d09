// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): downloads over HTTP on background threads.
package com.apollo.downloadlibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Task list kept in memory for the process. Status codes follow Android's DownloadManager: 1 pending, 2 running,
 * 4 paused, 8 successful, 16 failed. Network type, notification and downloads-UI settings are kept with the
 * request but not acted on.
 */
public class DownloadServiceManager {

    private static final int STATUS_PENDING = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_SUCCESSFUL = 8;
    private static final int STATUS_FAILED = 16;
    private static final String[] COLUMNS = {"_id", "title", "uri", "media_type", "local_uri", "status", "reason",
            "total_size", "bytes_so_far"};

    private static volatile DownloadServiceManager instance;

    private final Map<Long, DownloadInfo> tasks = new LinkedHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        }
    });
    private long nextId = 1;

    public static DownloadServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadServiceManager.class) {
                if (instance == null) {
                    instance = new DownloadServiceManager();
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public long enqueue(Request request) {
        final DownloadInfo info = new DownloadInfo();
        info.url = request.uri.toString();
        info.title = request.title;
        info.mimeType = request.mimeType;
        info.localPath = new File(request.dir, request.fileName).getAbsolutePath();
        info.status = STATUS_PENDING;
        synchronized (tasks) {
            info.id = nextId++;
            tasks.put(info.id, info);
        }
        final long id = info.id;
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onCreated(id);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
        return id;
    }

    /** Cancels the tasks and deletes their files; returns how many were removed. */
    public int remove(long... ids) {
        int removed = 0;
        for (final long id : ids) {
            DownloadInfo info;
            synchronized (tasks) {
                info = tasks.remove(id);
            }
            if (info == null) {
                continue;
            }
            removed++;
            new File(info.localPath).delete();
            post(new Event() {
                public void fire(DownloadListener l) {
                    l.onCanceled(id);
                }
            });
        }
        return removed;
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        synchronized (tasks) {
            for (DownloadInfo info : tasks.values()) {
                if (query.ids != null && !query.ids.contains(info.id)) {
                    continue;
                }
                cursor.addRow(new Object[]{info.id, info.title, info.url, info.mimeType,
                        Uri.fromFile(new File(info.localPath)).toString(), info.status, info.waitReason,
                        info.totalBytes, info.currentBytes});
            }
        }
        return cursor;
    }

    private boolean isRemoved(DownloadInfo info) {
        synchronized (tasks) {
            return tasks.get(info.id) != info;
        }
    }

    private void download(final DownloadInfo info) {
        if (isRemoved(info)) {
            return;
        }
        info.status = STATUS_RUNNING;
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onStarted(info.id);
            }
        });
        File file = new File(info.localPath);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            info.totalBytes = conn.getContentLengthLong();
            file.getParentFile().mkdirs();
            long lastReported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (isRemoved(info)) {
                        out.close();
                        file.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    info.currentBytes += n;
                    // At most one progress event per 64 KiB.
                    if (info.currentBytes - lastReported >= 65536) {
                        lastReported = info.currentBytes;
                        post(new Event() {
                            public void fire(DownloadListener l) {
                                l.onProgress(info);
                            }
                        });
                    }
                }
            }
            if (info.totalBytes < 0) {
                info.totalBytes = info.currentBytes;
            }
            info.status = STATUS_SUCCESSFUL;
            post(new Event() {
                public void fire(DownloadListener l) {
                    l.onProgress(info);
                    l.onSuccess(info);
                }
            });
        } catch (Exception e) {
            if (isRemoved(info)) {
                return;
            }
            info.status = STATUS_FAILED;
            info.errorMessage = e.toString();
            file.delete();
            post(new Event() {
                public void fire(DownloadListener l) {
                    l.onFailed(info);
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private interface Event {
        void fire(DownloadListener listener);
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) {
                    event.fire(l);
                }
            }
        });
    }

    public static class Request {
        final Uri uri;
        File dir;
        String fileName;
        String title;
        String mimeType;
        boolean visibleInDownloadsUi = true;
        int notificationVisibility;
        int allowedNetworkTypes = -1;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public Request setDestination(File dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }

        public Request setNotificationVisibility(int visibility) {
            this.notificationVisibility = visibility;
            return this;
        }

        public Request setAllowedNetworkTypes(int types) {
            this.allowedNetworkTypes = types;
            return this;
        }

        public Request setTitle(String title) {
            this.title = title;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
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
