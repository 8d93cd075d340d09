/*
 * Plays a video page in a web view and lets the page's player go full screen. onCreate loads the
 * URL given by the launching intent and finishes at once if it is empty. The chrome client sends
 * full-screen requests to showCustomView and hideCustomView, which move the player view into and
 * out of a dedicated container, and it passes load progress to the progress bar. customView and
 * customViewCallback are the state those two methods share. Back, pause and the chrome client all
 * go through hideCustomView, so leaving the screen first exits full screen.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;

public class OpenVideoUrlActivity extends BaseActivity {

    private CustomWebView webView;

    private View loadingView;
    private View customView;

    private BrowserProgressBar progressBar;

    /**
     * -1 is MATCH_PARENT, so the full-screen player fills the container in both directions.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);

    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private Context context;

    private boolean fromPushMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.open_video_webview_layout);
        // Runs right after setContentView because it looks up views in that layout. It also runs
        // before the URL check, so the clients are attached before anything loads.
        initWebView();
        fromPushMessage = getIntent().getBooleanExtra("extra_open_push_message", false);
        String videoUrl = getIntent().getStringExtra("extra_video_url");

        // Covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        webView.loadUrl(videoUrl);

        handleIntent(true, getIntent());
    }

    private void initWebView() {
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        webView = (CustomWebView) findViewById(R.id.webview);
        customViewContainer = (FrameLayout) findViewById(R.id.video_container);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                OpenVideoUrlActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                OpenVideoUrlActivity.this.hideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns the same lazily created view on every request.
                return OpenVideoUrlActivity.this.getLoadingView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.updateProgress(newProgress);
            }
        });

        // Each override only calls super, so navigation and page events keep WebViewClient's
        // default behavior.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then steps back through the page history. Only when
        // neither applies does it destroy the web view and close the screen.
        if (hasCustomView()) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            super.onBackPressed();
        }
    }

    public void hideCustomView() {
        // Returns at once when nothing is in full screen, so the calls from back, pause and the
        // chrome client do nothing on a second call.
        if (customView == null) {
            return;
        }
        customView.setKeepScreenOn(false);
        // 隐藏掉
        customView.setVisibility(View.GONE);
        // 移除customView
        try {
            if (customViewContainer != null) {
                customViewContainer.removeView(customView);
                customViewContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Cleared here so that hasCustomView reports false from this point on, even if the
        // callback below throws.
        customView = null;


        // Below API 19 the web view is told that the custom view is gone; from API 23 on the page
        // is reloaded instead; from 19 to 22 neither step runs. Exceptions are ignored in both
        // cases.
        if (customViewCallback != null && Build.VERSION.SDK_INT < 19) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Throwable e) {
            }
        }
        if (webView != null && Build.VERSION.SDK_INT >= 23) {
            webView.reload();
        }

        // Hands screen orientation back to the user's setting once full screen ends.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public View getLoadingView() {
        if (loadingView == null) {
            // Inflated without a parent so that the web view can attach it where it wants. It is
            // drawn on a hardware layer.
            loadingView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.video_loading_progress, null);
            loadingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return loadingView;
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return;
        }
        // if a view already exists then immediately terminate the new one

        if (customView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        customViewCallback = callback;
        // Without the container the view is stored and kept awake but never added to the screen.
        if (customViewContainer != null) {
            customViewContainer.addView(customView, FULL_SCREEN_PARAMS);
            customViewContainer.setVisibility(View.VISIBLE);
        }
        customView.setKeepScreenOn(true);
    }

    private boolean hasCustomView() {
        return customView != null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exits full screen before pausing the web view, so a paused screen never stays in the
        // full-screen state.
        if (hasCustomView()) {
            hideCustomView();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(false, intent);
    }

    private void handleIntent(boolean isOnCreate, Intent intent) {

    }
}
