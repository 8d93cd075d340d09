package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;

import clean.PrefStore;

/**
 * A download the browser is about to hand to the engine: what the page offered and where it goes.
 * The network type starts at 2 (Wi-Fi only) while the Wi-Fi-only setting is on, else -1 (any).
 */
public class DownloadTask {
    public String title;
    private final String url;
    private final String mimeType;
    private final String userAgent;
    private final String contentDisposition;
    private final long contentLength;
    private final String pageUrl;
    private final String referer;
    private String fileName;
    private String savePath;
    private String description;
    private String tag;
    private int networkType;
    private boolean waitingForWifi;
    private int type;
    private long downloadId = -1;

    public DownloadTask(Context context, String url, String mimeType, String userAgent, String contentDisposition,
                        String fileName, long contentLength, String dir, String pageUrl, String referer) {
        this.url = url;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.fileName = fileName;
        this.title = fileName;
        this.contentLength = contentLength;
        this.savePath = dir;
        this.pageUrl = pageUrl;
        this.referer = referer;
        this.networkType = PrefStore.getBoolean(context, "sp_only_wifi_download", true) ? 2 : -1;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getTotalSize() {
        return contentLength;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The page's address when no Referer was given. */
    public String getReferer() {
        return referer == null || referer.isEmpty() ? pageUrl : referer;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setWaitingForWifi(boolean waitingForWifi) {
        this.waitingForWifi = waitingForWifi;
    }

    /** Android's notification visibility: shown while running and when complete. */
    public int getVisibility() {
        return 1;
    }

    /** -1 for a file the page offers inline or by a link the user picked. */
    public void setType(int type) {
        this.type = type;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getTaskId() {
        return downloadId;
    }
}
