/*
 * Opens OpenVideoUrlActivity on the URL passed as extra_video_url and drives its WebView's chrome
 * client by hand. Progress at 40 shows the bar and 100 hides it; a custom view fills the video
 * container and keeps the screen on. Back works in two steps: the first closes the full-screen
 * container and keeps the activity, the second finishes it.
 */
package com.miletix.filesgo.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenVideoUrlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playsTheVideoPageFullScreenAndBackLeavesFullScreenFirst() {
        PrivacyAgreement.accept(app);
        Intent intent = new Intent(app, OpenVideoUrlActivity.class).putExtra("extra_video_url", "http://127.0.0.1:9/v.html");
        Activity player = Robolectric.buildActivity(OpenVideoUrlActivity.class, intent).setup().get();
        CustomWebView web = player.findViewById(R.id.webview);
        // The URL from the extra is loaded as given, during setup.
        assertEquals("http://127.0.0.1:9/v.html", shadowOf(web).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, player.findViewById(R.id.browser_progress_bar).getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, player.findViewById(R.id.browser_progress_bar).getVisibility());

        View video = new View(player);
        // An empty callback is enough, since only the container and the view are checked.
        chrome.onShowCustomView(video, () -> { });
        View container = player.findViewById(R.id.video_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(video.getKeepScreenOn());

        player.onBackPressed();
        // The first back only hides the container; the activity keeps running.
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
