/*
 * Applies its base settings through setup in all three constructors, while incognito and zoom are
 * applied by separate calls. Scroll changes are forwarded to a single listener, and any upward
 * scroll is also reported with the distance it moved.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The browser's WebView: JavaScript and storage on, zoom, incognito mode and scroll reports. */
public class CustomWebView extends WebView {
    protected boolean mIsIncognitoMode;
    private OnScrollChangedListener scrollListener;

    public CustomWebView(Context context) {
        super(context);
        setup();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // A wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** Incognito: no cache and no saved form data. */
    public void setIncognitoMode(boolean incognito) {
        mIsIncognitoMode = incognito;
        // Turning incognito off restores the default cache mode and form saving.
        getSettings().setCacheMode(incognito ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        getSettings().setSaveFormData(!incognito);
    }

    public void applyZoomSettings() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
    }

    public void setScrollListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only onScroll and onUpScrollChanged are called from this class; onScrollStart and
        // onScrollStateChanged are not.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
            // A falling top offset means an upward scroll: with oldt 300 and t 250 the listener
            // gets onUpScrollChanged(50, false), and isReachBottom is always false from here.
            if (t < oldt) {
                scrollListener.onUpScrollChanged(oldt - t, false);
            }
        }
    }

    /** Stops loading and lets go of the pages' views. */
    public void release() {
        stopLoading();
        removeAllViews();
    }

    public interface OnScrollChangedListener {
        void onScrollStart();

        void onScrollStateChanged(int state);

        void onScroll(int l, int t, int oldl, int oldt);

        void onUpScrollChanged(int scrollOffset, boolean isReachBottom);
    }
}
