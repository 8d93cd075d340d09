package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;
import android.text.TextUtils;

import com.apollo.downloadlibrary.DownloadManager;

import java.net.HttpURLConnection;
import java.net.URL;

/** For a link the page gave no type for: asks the server for it (HEAD), then hands the request to the engine. */
public class DownloadRunnable {
    private final Context context;
    private final DownloadManager.DownloadRequest request;
    private final String url;
    private final String cookies;
    private final String userAgent;
    private final String referer;

    public DownloadRunnable(Context context, DownloadManager.DownloadRequest request, String url, String cookies,
                            String userAgent, String savePath, long size, String referer) {
        this.context = context;
        this.request = request;
        this.url = url;
        this.cookies = cookies;
        this.userAgent = userAgent;
        this.referer = referer;
    }

    /** Runs on a background thread; returns the engine's id. */
    public long execute() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            if (!TextUtils.isEmpty(cookies)) {
                conn.setRequestProperty("Cookie", cookies);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }
            String type = conn.getContentType();
            if (!TextUtils.isEmpty(type)) {
                request.setMimeType(type.split(";")[0].trim());
            }
        } catch (Exception e) {
            // no type: the engine downloads it as it comes
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return DownloadManager.getInstance(context).enqueue(request);
    }
}
