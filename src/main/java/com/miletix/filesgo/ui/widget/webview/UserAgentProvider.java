/*
 * Returns the platform's default WebView user agent, read with the application context.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.webkit.WebSettings;

import clean.AppContext;

public class UserAgentProvider {
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppContext.getContext());
    }
}
