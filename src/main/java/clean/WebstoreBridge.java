package clean;

import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;

/** The object a web view exposes to its pages as "WebstoreInterface"; it knows its view while attached. */
public class WebstoreBridge {
    protected SuperBrowserWebView webView;

    public void attach(SuperBrowserWebView webView) {
        this.webView = webView;
    }

    public void destroy() {
        webView = null;
    }
}
