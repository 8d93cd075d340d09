package com.miletix.filesgo.ui.widget.webview.videodownload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the videos and audio of the page: the media files it requests, and the sources its
 * video/audio tags name (asked with a script that answers "ASuperVideo://" + a JSON list on the
 * console). The first find on a page shows FindVideoTipView; its tap asks the page for its tags and
 * opens the select dialog with what was found. An item marked {"download": true} (the script marks a
 * tag's inline data: file so) is downloaded when it is a data: file that answers a parse request.
 */
public class VideoListener {
    static final String SCRIPT = "javascript:(function(){var l=[];var m=document.querySelectorAll('video,audio,source');"
            + "for(var i=0;i<m.length;i++){var s=m[i].currentSrc||m[i].src;if(s&&s.indexOf('http')==0)"
            + "l.push({url:s,title:document.title});else if(s&&s.indexOf('data:')==0)l.push({url:s,download:true});}"
            + "console.log('ASuperVideo://'+JSON.stringify(l));})()";

    private final VideoCallbacks callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VideoInfo> videos = new ArrayList<>();
    private String pageUrl;
    private boolean parseRequested;
    private FindVideoTipView tipView;

    public VideoListener(VideoCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Asks the page for its media tags; the answer comes through onVideoMessage. */
    public void parsePage(SuperBrowserWebView webView, String url) {
        parseRequested = true;
        callbacks.showLoadingDialog(true);
        webView.loadUrl(SCRIPT);
    }

    /** Called for each request the page makes (on a WebView thread). */
    public void onInterceptRequest(SuperBrowserWebView webView, String url, java.util.Map<String, String> headers, int siteType) {
        String name = URLUtil.guessFileName(url, null, null);
        if (!WebDownloadUtil.isExcludedUrl(url) && WebDownloadUtil.isMedia(name)) {
            mainHandler.post(() -> found(url, name));
        }
    }

    /** "ASuperVideo://" + [{url, title, download}...] from the page's script. */
    public void onVideoMessage(String message) {
        boolean asked = parseRequested;
        parseRequested = false;
        try {
            JSONArray list = new JSONArray(message.substring("ASuperVideo://".length()));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item.optBoolean("download")) {
                    String url = item.getString("url");
                    if (asked && url.startsWith("data:")) {
                        callbacks.startDownload(url);
                    }
                } else {
                    add(item.getString("url"), item.optString("title"));
                }
            }
        } catch (Exception e) {
            // not a list: nothing found
        }
        if (!asked) {
            return;
        }
        if (videos.isEmpty()) {
            callbacks.onParseError();
        } else {
            callbacks.showVideoSelectDialog(new ArrayList<>(videos), true);
        }
    }

    private void found(String url, String name) {
        String page = callbacks.getPageUrl();
        if (page != null && !page.equals(pageUrl)) {
            pageUrl = page;
            videos.clear();
            removeTip();
        }
        if (!add(url, name)) {
            return;
        }
        if (callbacks.isSelectDialogShowing()) {
            callbacks.onVideosUpdated(new ArrayList<>(videos));
        } else if (tipView == null) {
            showTip();
        }
    }

    private boolean add(String url, String title) {
        for (VideoInfo info : videos) {
            if (info.url.equals(url)) {
                return false;
            }
        }
        VideoInfo info = new VideoInfo();
        info.url = url;
        info.title = title;
        info.thumbnail = "";
        info.size = "-1";
        info.format = WebDownloadUtil.getFileExtension(URLUtil.guessFileName(url, null, null));
        videos.add(info);
        return true;
    }

    private void showTip() {
        SuperBrowserWebView webView = callbacks.getWebView();
        if (!(webView.getContext() instanceof Activity)) {
            return;
        }
        tipView = new FindVideoTipView(webView.getContext(), null);
        tipView.setListener(new FindVideoTipView.TipListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
                callbacks.requestParse();
            }
        });
        ViewGroup decor = (ViewGroup) ((Activity) webView.getContext()).getWindow().getDecorView();
        decor.addView(tipView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void removeTip() {
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }

    public void release() {
        removeTip();
        videos.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface VideoCallbacks {
        void requestParse();

        String getPageUrl();

        SuperBrowserWebView getWebView();

        void startDownload(String url);

        void onVideosUpdated(List<VideoInfo> videos);

        void refreshSelectDialog();

        void retryParse();

        void showVideoSelectDialog(List<VideoInfo> videos, boolean reparse);

        void showLoadingDialog(boolean userClick);

        void onParseError();

        boolean isSelectDialogShowing();
    }
}
