package com.miletix.filesgo.ui.widget.webview;

/** Told when a ScrolledLinearLayout's fling lands back at the top, with the speed left (px/s). */
public interface ScrollListener {
    void onScrollToTop(int velocity);
}
