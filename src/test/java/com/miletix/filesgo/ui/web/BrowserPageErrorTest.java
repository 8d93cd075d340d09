/*
 * Opens a page in BrowserActivity and feeds its WebViewClient a failed load by hand, in the order
 * a real load calls it: started, error, finished. The failure must lay an error panel over the
 * WebView and hide the progress bar. Tapping the panel reloads the same URL with the cache
 * bypassed. A later load with no error removes the panel and restores the default cache mode.
 */
package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageErrorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFailedPageShowsTheErrorPanelWhoseRefreshReloads() {
        PrivacyAgreement.accept(app);
        String url = "http://127.0.0.1:9/missing.html";
        BrowserActivity.startPage(app, "Missing", url);
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        // Robolectric's WebView only records the URL it is given, which is why the callbacks below
        // are driven by hand.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title given to startPage is what the search box shows.
        assertEquals("Missing", ((TextView) browser.findViewById(R.id.et_search)).getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        // The finish comes after the error, so the panel must survive onPageFinished rather than
        // be cleared by it.
        client.onPageFinished(web, url);
        View panel = web.findViewById(R.id.network_refresh);
        assertNotNull("the error panel is over the page", panel);
        assertEquals(app.getString(R.string.web_error_not_avaliable), ((TextView) web.findViewById(R.id.error_title)).getText().toString());
        assertEquals(View.GONE, browser.findViewById(R.id.pb_bar).getVisibility());

        panel.performClick();
        // The panel's tap loads the failed address again.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertNull("a good load takes the panel away", web.findViewById(R.id.network_refresh));
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
    }
}
