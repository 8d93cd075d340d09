/*
 * Builds three web-related views inside a bare Activity and checks each one separately:
 * BackgroundWebView's settings, VideoCpRightTipView's close button, and the speed
 * ScrolledLinearLayout reports when a fling brings it back to the top.
 */
package com.miletix.filesgo.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.background.BackgroundWebView;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoCpRightTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebLayoutViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void layoutViewsSetUpAndAnswer() throws InterruptedException {
        PrivacyAgreement.accept(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        BackgroundWebView background = new BackgroundWebView(host, null);
        assertTrue(background.getSettings().getJavaScriptEnabled());
        assertFalse("a background page loads no images", background.getSettings().getLoadsImagesAutomatically());

        FrameLayout page = new FrameLayout(host);
        VideoCpRightTipView tip = new VideoCpRightTipView(host, null);
        page.addView(tip);
        tip.findViewById(R.id.id_close_btn).performClick();
        // The close button removes the tip from the page that holds it.
        assertNull(tip.getParent());

        // a fling that lands back at the top tells the listener
        ScrolledLinearLayout scroller = new ScrolledLinearLayout(host, null);
        // -1 means the listener has not been called yet; the loop below stops as soon as it stores
        // a value of zero or more.
        int[] toTop = {-1};
        scroller.setScrollListener(velocity -> toTop[0] = velocity);
        scroller.scrollTo(0, 300);
        // A negative speed flings toward the top, starting from the 300 scroll set just above.
        scroller.fling(-4000, 0, 300);
        // The loop runs at most 200 frames of 16 ms on Robolectric's clock, 3.2 seconds in all,
        // and each frame calls computeScroll to move the scroll on.
        for (int i = 0; i < 200 && toTop[0] < 0; i++) {
            android.os.SystemClock.sleep(16);
            Thread.sleep(2); // frames are apart on the wall clock too, which the speed is measured by
            scroller.computeScroll();
        }
        assertEquals(0, scroller.getScrollY());
        // The speed reported on reaching the top must lie between 0 and 1500, well below the 4000
        // the fling started with.
        assertTrue(toTop[0] >= 0 && toTop[0] <= 1500);
    }
}
