/*
 * Holds three host lists that init loads from a config file, and answers whether a URL's host
 * exactly matches one of them. Until init runs, every list is empty and every check returns false.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import clean.ConfigReader;

/**
 * Sites whose downloads must not carry the page's cookies or Referer, from the cloud file
 * download_white_list.prop (keys block, cookie, referer: comma-separated hosts).
 */
public class DownloadWhiteList {
    private static final DownloadWhiteList INSTANCE = new DownloadWhiteList();
    private List<String> blockList = Collections.emptyList();
    private List<String> cookieList = Collections.emptyList();
    private List<String> refererList = Collections.emptyList();

    public static DownloadWhiteList getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        blockList = read(context, "block");
        cookieList = read(context, "cookie");
        refererList = read(context, "referer");
    }

    private static List<String> read(Context context, String key) {
        String hosts = ConfigReader.read(context, "download_white_list.prop", key, "");
        // Splits on commas and trims the spaces around each comma: "a.com , b.com" gives [a.com,
        // b.com]. A missing or empty value gives an empty list.
        return TextUtils.isEmpty(hosts) ? Collections.emptyList() : Arrays.asList(hosts.split("\\s*,\\s*"));
    }

    public boolean isInBlockList(String url) {
        // Matches the host exactly, so m.a.com does not match a.com. A URL with no host yields
        // null, which matches nothing.
        return blockList.contains(Uri.parse(url).getHost());
    }

    public boolean isInCookieList(String url) {
        return cookieList.contains(Uri.parse(url).getHost());
    }

    public boolean isInRefererList(String url) {
        return refererList.contains(Uri.parse(url).getHost());
    }
}
