/*
 * Handles console messages from pages: a prefetch message loads the named URL in a web view
 * created on first use and reused afterwards.
 */
package clean;

import android.net.Uri;

import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;

import android.content.Context;

/** Loads the page a script names ("ASuperWebPage://prefetch?url=...") ahead in a web view of its own. */
public class PrefetchManager {
    private PrefetchListener listener;
    private PrefetchViewFactory viewFactory;
    private SuperBrowserWebView prefetchView;

    public PrefetchManager(Context context) {
    }

    public void setListener(PrefetchListener listener) {
        this.listener = listener;
    }

    public void setViewFactory(PrefetchViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * True means the message was a prefetch request and was consumed, even when it has no url;
     * false, also given when no view factory is set, leaves the message to the caller.
     */
    public boolean handleConsoleMessage(String message) {
        if (message == null || !message.startsWith("ASuperWebPage://prefetch") || viewFactory == null) {
            return false;
        }
        String url = Uri.parse(message).getQueryParameter("url");
        if (url != null) {
            if (prefetchView == null) {
                prefetchView = viewFactory.create();
            }
            prefetchView.loadSearchUrl(url);
        }
        return true;
    }

    public interface PrefetchListener {
    }

    public interface PrefetchViewFactory {
        SuperBrowserWebView create();
    }
}
