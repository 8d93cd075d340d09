/*
 * Lists found media in a dialog built from dialog_video_select, with one inflated
 * video_select_item row per VideoInfo, and starts a download for the row tapped. The constructor
 * and updateVideos copy the given elements into the dialog's own list before building rows, so
 * later changes to the caller's list show only after updateVideos is called again. A row's
 * download button builds a DownloadTask and gives it to a new DownloadController, which checks
 * permission first. Then the dialog closes.
 */
package com.miletix.filesgo.ui.widget.webview.videodownload;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.UserAgentProvider;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadController;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos (or audio) found on a page, one row each with its name and size; a row's download
 * button hands it to a DownloadController. With reparse the page can be searched again.
 */
public class VideoSelectDialog extends Dialog {
    private final Activity activity;
    private final SuperBrowserWebView webView;
    private final List<VideoInfo> videos = new ArrayList<>();
    private final LinearLayout listView;

    public VideoSelectDialog(Activity activity, List<VideoInfo> videos, SuperBrowserWebView webView, String title,
                             String source, boolean reparse) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        // The heading is the audio title only when title equals "audio"; any other value, null
        // included, gives the video title.
        setContentView(R.layout.dialog_video_select);
        ((TextView) findViewById(R.id.video_select_title)).setText("audio".equals(title)
                ? R.string.video_select_audio_title : R.string.video_select_title);
        listView = findViewById(R.id.video_select_list);
        this.videos.addAll(videos);
        findViewById(R.id.video_select_close).setOnClickListener(v -> dismiss());
        notifyDataChanged();
    }

    public void updateVideos(List<VideoInfo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Drops every old row first, so each call shows the current list exactly once; an empty
        // list leaves the list view empty.
        listView.removeAllViews();
        for (final VideoInfo info : videos) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.video_select_item, listView, false);
            // The shown name is guessed from the URL rather than taken from info.title, and
            // download() reuses the same name for the MIME type and the file name.
            String name = URLUtil.guessFileName(info.url, null, null);
            ((TextView) row.findViewById(R.id.video_name)).setText(name);
            ((TextView) row.findViewById(R.id.video_size)).setText("-1".equals(info.size) || info.size == null
                    ? getContext().getString(R.string.unknown_size) : info.size);
            row.findViewById(R.id.video_download).setOnClickListener(v -> download(info, name));
            listView.addView(row, new ViewGroup.LayoutParams(-1, -2));
        }
    }

    private void download(VideoInfo info, String name) {
        DownloadController controller = new DownloadController(activity);
        controller.setWebView(webView);
        DownloadTask task = new DownloadTask(activity, info.url, WebDownloadUtil.getMimeType(name),
                UserAgentProvider.getUserAgent(), null, name, 0L, WebDownloadUtil.getDownloadDir(),
                webView == null ? null : webView.getUrl(), "");
        controller.setDownloadTask(task);
        controller.checkPermissionAndDownload(true, true);
        dismiss();
    }
}
