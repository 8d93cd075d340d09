package com.miletix.filesgo.ui.widget.webview;

/** The browser's start page: an empty page. */
public class HomeUrlProvider {
    private static final HomeUrlProvider INSTANCE = new HomeUrlProvider();

    public static HomeUrlProvider getInstance() {
        return INSTANCE;
    }

    /** nightMode has no page of its own. */
    public String buildUrl(boolean nightMode) {
        return "about:blank";
    }
}
