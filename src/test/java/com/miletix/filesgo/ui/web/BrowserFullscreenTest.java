/*
 * Opens a page in BrowserActivity, then stands in for the WebView by calling the chrome client's
 * custom-view callbacks directly. Showing a custom view must place it in the window's decor view,
 * turn the screen to landscape and set the full-screen window flag. Hiding it must call the given
 * callback, detach the view and undo both changes.
 */
package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserFullscreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageVideoGoesFullScreenAndBack() {
        PrivacyAgreement.accept(app);
        BrowserActivity.startPage(app, "Video", "http://127.0.0.1:9/video.html");
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View video = new View(browser);
        // A one-element array lets the lambda below record the call, since a lambda can only
        // capture effectively final locals.
        boolean[] hidden = {false};

        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // The video sits in a holder that is itself a child of the decor view, hence two steps up.
        assertSame(browser.getWindow().getDecorView(), video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        assertTrue((browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        // Hiding restores the user's orientation setting rather than forcing portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, browser.getRequestedOrientation());
        assertEquals(0, browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
