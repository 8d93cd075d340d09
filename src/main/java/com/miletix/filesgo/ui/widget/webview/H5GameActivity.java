/*
 * Makes a WebView with JavaScript and DOM storage on and links kept inside it, and sets it as the
 * whole content before reading the url extra. The activity finishes without loading anything when
 * that extra is missing.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baselib.ui.activity.BaseActivity;

/** A web game (a "url" extra) full screen in a WebView of its own. */
public class H5GameActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is created before the url check, so it exists here even when onCreate
        // finished early.
        webView.destroy();
        super.onDestroy();
    }
}
