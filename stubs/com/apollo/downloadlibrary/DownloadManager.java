// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): the browser's download tasks over HTTP.
package com.apollo.downloadlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

/**
 * Task list kept in memory for the process, in the order enqueued. Status codes follow Android's
 * Downloads provider: 190 pending, 192 running, 193 paused, 195 waiting for a network, 196 waiting
 * for Wi-Fi, 200 successful, 400 and up failed (the HTTP code, or 495 for a broken transfer).
 * Allowed network type 2 means Wi-Fi only, -1 any. A finished task is broadcast as
 * "download_completed" with the task in "extra_download_task_wrapper". Request headers are sent;
 * the description, tag, source host and notification settings are kept but not acted on. A task kept
 * out of the downloads UI (DownloadServiceManager's) is left out of the task list and the broadcast,
 * and its listeners get the first group of DownloadListener's callbacks instead of the second. A
 * destination already taken is saved under a free name (report.pdf, then report-1.pdf).
 */
public class DownloadManager {
    public static final String ACTION_COMPLETED = "download_completed";

    private static volatile DownloadManager instance;

    private final Context context;
    private final Map<Long, DownloadInfo> tasks = new LinkedHashMap<>();
    private final Map<Long, DownloadRequest> requests = new LinkedHashMap<>();
    /** The latest run of each task: an older run still going after a pause and resume stops. */
    private final Map<Long, Integer> runs = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "web-download");
        t.setDaemon(true);
        return t;
    });
    private long nextId = 1;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public long enqueue(DownloadRequest request) {
        DownloadInfo info = new DownloadInfo();
        info.url = request.uri.toString();
        info.title = request.title;
        info.mimeType = request.mimeType;
        info.networkType = request.allowedNetworkTypes;
        info.totalBytes = request.expectedSize > 0 ? request.expectedSize : -1;
        info.status = 190;
        synchronized (tasks) {
            info.filePath = freePath(request.dir, request.fileName);
            info.localPath = info.filePath;
            info.id = nextId++;
            tasks.put(info.id, info);
            requests.put(info.id, request);
        }
        fire(info, "created");
        start(info);
        return info.id;
    }

    /** Records a file saved without a download (a page's inline data) as a finished task. */
    public long insert(File file) {
        DownloadInfo info = new DownloadInfo();
        info.url = Uri.fromFile(file).toString();
        info.title = file.getName();
        info.filePath = file.getAbsolutePath();
        info.localPath = info.filePath;
        info.totalBytes = info.currentBytes = file.length();
        info.status = 200;
        synchronized (tasks) {
            info.id = nextId++;
            tasks.put(info.id, info);
        }
        fire(info, "created");
        return info.id;
    }

    /** Copies of every task shown in the downloads UI, oldest first. */
    public List<DownloadInfo> getAllTasks() {
        return tasks(false);
    }

    /** Copies of the tasks shown in the downloads UI, or of those kept out of it, oldest first. */
    List<DownloadInfo> tasks(boolean hidden) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (tasks) {
            for (DownloadInfo info : tasks.values()) {
                if (isHidden(info.id) == hidden) {
                    list.add(copy(info));
                }
            }
        }
        return list;
    }

    public List<DownloadInfo> getDownloadList() {
        return getAllTasks();
    }

    public void pauseTasks(long[] ids) {
        for (long id : ids) {
            DownloadInfo info = get(id);
            if (info != null && info.status != 200) {
                info.control = 1;
                info.status = 193;
                fire(info, "paused");
            }
        }
    }

    public void resumeTask(long id) {
        DownloadInfo info = get(id);
        if (info == null) {
            throw new IllegalArgumentException("no download " + id);
        }
        if (info.status != 200 && info.status != 192) {
            info.control = 0;
            info.status = 190;
            fire(info, "resumed");
            start(info);
        }
    }

    /** Starts a failed or stopped task again from its first byte. */
    public void restartTask(long id) {
        DownloadInfo info = get(id);
        if (info == null) {
            throw new IllegalArgumentException("no download " + id);
        }
        info.control = 0;
        info.currentBytes = 0;
        info.errorMessage = null;
        new File(info.filePath).delete();
        info.status = 190;
        start(info);
    }

    /** Removes the tasks; their files stay (the caller deletes what it wants). */
    public void deleteTasks(long[] ids) {
        for (long id : ids) {
            DownloadInfo info = get(id);
            if (info != null) {
                info.control = 1;
                fire(info, "deleted");
                synchronized (tasks) {
                    tasks.remove(id);
                    requests.remove(id);
                }
            }
        }
    }

    public void setNetworkType(long id, int networkType) {
        DownloadInfo info = get(id);
        if (info != null) {
            info.networkType = networkType;
        }
    }

    /** The settings screen hands the allowed network type (2 Wi-Fi only, -1 any) through this name. */
    public void updateStatus(long id, int networkType) {
        setNetworkType(id, networkType);
    }

    public void renameFile(String oldPath, String newPath) {
        synchronized (tasks) {
            for (DownloadInfo info : tasks.values()) {
                if (oldPath.equals(info.filePath)) {
                    info.filePath = newPath;
                    info.localPath = newPath;
                }
            }
        }
    }

    /** Starts again every task that waits for a network or for Wi-Fi; returns how many. */
    public int resumeWaiting() {
        int count = 0;
        List<DownloadInfo> all;
        synchronized (tasks) {
            all = new ArrayList<>(tasks.values());
        }
        for (DownloadInfo info : all) {
            if (info.status == 195 || info.status == 196) {
                resumeTask(info.id);
                count++;
            }
        }
        return count;
    }

    /** A destination already taken (a file, or another task's) gets "-1", "-2"... before its extension. */
    private String freePath(String dir, String name) {
        int dot = name.lastIndexOf('.');
        File file = new File(dir, name);
        for (int n = 1; file.exists() || isTaken(file.getAbsolutePath()); n++) {
            file = new File(dir, dot > 0 ? name.substring(0, dot) + "-" + n + name.substring(dot) : name + "-" + n);
        }
        return file.getAbsolutePath();
    }

    private boolean isTaken(String path) {
        for (DownloadInfo info : tasks.values()) {
            if (path.equals(info.filePath)) {
                return true;
            }
        }
        return false;
    }

    private DownloadInfo get(long id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    private boolean isHidden(long id) {
        synchronized (tasks) {
            DownloadRequest request = requests.get(id);
            return request != null && !request.visibleInDownloadsUi;
        }
    }

    private boolean isStopped(DownloadInfo info, int run) {
        return info.control == 1 || get(info.id) != info || runs.get(info.id) != run;
    }

    private static DownloadInfo copy(DownloadInfo info) {
        android.os.Parcel p = android.os.Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        DownloadInfo c = DownloadInfo.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    private void start(DownloadInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            info.status = 195;
            fire(info, "paused");
            return;
        }
        if (info.networkType == 2 && network.getType() != ConnectivityManager.TYPE_WIFI) {
            info.status = 196;
            fire(info, "paused");
            return;
        }
        int run = runs.merge(info.id, 1, Integer::sum);
        executor.execute(() -> download(info, run));
    }

    private void download(DownloadInfo info, int run) {
        if (isStopped(info, run)) {
            return;
        }
        DownloadRequest request;
        synchronized (tasks) {
            request = requests.get(info.id);
        }
        info.status = 192;
        fire(info, "started");
        File file = new File(info.filePath);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (request != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            boolean append = info.currentBytes > 0 && file.length() == info.currentBytes;
            if (append) {
                conn.setRequestProperty("Range", "bytes=" + info.currentBytes + "-");
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                info.status = code >= 400 ? code : 400;
                throw new IOException("HTTP " + code);
            }
            if (code != 206) {
                append = false;
                info.currentBytes = 0;
                info.totalBytes = conn.getContentLengthLong();
            } else if (info.totalBytes <= 0) {
                info.totalBytes = info.currentBytes + conn.getContentLengthLong();
            }
            fire(info, "size");
            file.getParentFile().mkdirs();
            long lastReported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (isStopped(info, run)) {
                        return;
                    }
                    out.write(buf, 0, n);
                    info.currentBytes += n;
                    if (info.currentBytes - lastReported >= 65536) {
                        lastReported = info.currentBytes;
                        fire(info, "progress");
                    }
                }
            }
            if (isStopped(info, run)) {
                return;
            }
            if (info.totalBytes < 0) {
                info.totalBytes = info.currentBytes;
            }
            info.status = 200;
            fire(info, "finished");
        } catch (Exception e) {
            if (isStopped(info, run)) {
                return;
            }
            if (info.status < 400) {
                info.status = 495;
            }
            info.errorMessage = e.toString();
            fire(info, "failed");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fire(DownloadInfo info, final String event) {
        final DownloadInfo snapshot = copy(info);
        final boolean hidden = isHidden(info.id);
        mainHandler.post(() -> {
            if ("finished".equals(event) && !hidden) {
                Intent intent = new Intent(ACTION_COMPLETED);
                intent.setPackage(context.getPackageName());
                intent.putExtra("extra_download_task_wrapper", snapshot);
                context.sendBroadcast(intent);
            }
            for (DownloadListener l : listeners) {
                if (hidden) {
                    fireFirstGroup(l, event, snapshot);
                    continue;
                }
                switch (event) {
                    case "created":
                        l.onDownloadCreated(snapshot);
                        break;
                    case "started":
                        l.onDownloadStarted(snapshot);
                        break;
                    case "paused":
                        l.onDownloadPaused(snapshot);
                        break;
                    case "deleted":
                        l.onDownloadDeleted(snapshot);
                        break;
                    case "failed":
                        l.onDownloadFailed(snapshot);
                        break;
                    case "finished":
                        l.onDownloadReordered(snapshot);
                        break;
                    case "size":
                        l.onTotalSizeChanged(snapshot.totalBytes);
                        break;
                    case "progress":
                        l.onProgressChanged(snapshot.totalBytes > 0 ? snapshot.currentBytes * 100 / snapshot.totalBytes : 0);
                        break;
                }
            }
        });
    }

    private static void fireFirstGroup(DownloadListener l, String event, DownloadInfo info) {
        switch (event) {
            case "created":
                l.onCreated(info.id);
                break;
            case "started":
                l.onStarted(info.id);
                break;
            case "paused":
                if (info.status == 193) {
                    l.onPaused(info);
                } else {
                    l.onWaiting(info);
                }
                break;
            case "resumed":
                l.onResumed(info);
                break;
            case "deleted":
                l.onCanceled(info.id);
                break;
            case "failed":
                l.onFailed(info);
                break;
            case "finished":
                l.onProgress(info);
                l.onSuccess(info);
                break;
            case "progress":
                l.onProgress(info);
                break;
        }
    }

    public static class DownloadRequest {
        final Uri uri;
        final Map<String, String> headers = new LinkedHashMap<>();
        String dir;
        String fileName;
        String title;
        String description;
        String tag;
        String mimeType;
        String sourceHost;
        String referer;
        boolean visibleInDownloadsUi = true;
        int notificationVisibility;
        int allowedNetworkTypes = -1;
        long expectedSize;

        /** Takes http and https addresses only. */
        public DownloadRequest(Uri uri) {
            String scheme = uri == null ? null : uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            this.uri = uri;
        }

        public DownloadRequest setDestination(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        public DownloadRequest setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadRequest setDescription(String description) {
            this.description = description;
            return this;
        }

        public DownloadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /** The library checks its settings here; this stand-in has nothing to check. */
        public DownloadRequest prepare() {
            return this;
        }

        public DownloadRequest setSourceHost(String host) {
            this.sourceHost = host;
            return this;
        }

        public DownloadRequest setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public DownloadRequest addRequestHeader(String header, String value) {
            headers.put(header, value);
            return this;
        }

        public DownloadRequest setAllowedNetworkTypes(int types) {
            this.allowedNetworkTypes = types;
            return this;
        }

        public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            this.notificationVisibility = visibility;
            return this;
        }

        public DownloadRequest setExpectedSize(long size) {
            this.expectedSize = size;
            return this;
        }
    }
}
