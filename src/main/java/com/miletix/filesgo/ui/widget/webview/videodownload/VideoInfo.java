package com.miletix.filesgo.ui.widget.webview.videodownload;

/** A video or audio found on a page. size is display text ("-1" when unknown); format is the file extension. */
public class VideoInfo {
    public String title;
    public String thumbnail;
    public String url;
    public String size;
    public String format;
}
