/*
 * A WebView created from layout XML that turns JavaScript on, silently ignoring any exception
 * while doing so, and turns off automatic image loading.
 */
package com.miletix.filesgo.ui.widget.webview.background;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BackgroundWebView extends WebView {

    public BackgroundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        settings.setLoadsImagesAutomatically(false);
    }
}
