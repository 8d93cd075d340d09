package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

/** Addresses typed into and shown by the browser. */
public class UrlUtils {
    public static final Pattern WEB_URL_PATTERN = Pattern.compile("(?i)^(https?://)[^\\s/$.?#].[^\\s]*$");

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** True for a full address (with its scheme) that the browser can load. */
    public static boolean isUrl(String text) {
        return text != null && (URLUtil.isNetworkUrl(text) || URLUtil.isFileUrl(text) || URLUtil.isAboutUrl(text))
                && Patterns.WEB_URL.matcher(text).find();
    }

    /** Puts "http://" before an address typed without a scheme. */
    public static String fixUrl(Context context, String url) {
        return url == null || url.contains("://") || url.startsWith("about:") || url.startsWith("javascript:") ? url : "http://" + url;
    }

    public static boolean isHomePage(String url) {
        return HomeUrlProvider.getInstance().buildUrl(false).equals(url) || "file:///android_asset/blank.html".equals(url);
    }

    public static boolean isLocalPage(String url) {
        return url == null || url.startsWith("file:") || url.startsWith("about:");
    }
}
