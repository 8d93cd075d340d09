/*
 * Opens the campaign LongZhouActivity and checks, in one pass, that an anonymous account id is
 * stored, the campaign page is loaded and an lzhclient JavaScript bridge is exposed. The bridge's
 * getParam JSON must carry the product id and that same stored id as supa_no. showCoinSize fills
 * the right_coin label, and toTasks sends the app to MainActivity's task page and finishes the
 * campaign screen. In between, dropping the active network and replaying onPageFinished must show
 * the retry view, whose click reloads the campaign URL.
 */
package com.miletix.filesgo.ui.longzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LongZhouActivityTest {

    @Test
    public void campaignPageLoadsWithTheAnonymousIdAndItsBridgeShowsCoinsAndOpensTasks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrivacyAgreement.accept(app);
        LongZhouActivity page = Robolectric.buildActivity(LongZhouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The id is read after idling the main looper. The empty default means a missing id fails
        // the length check below.
        String id = PrefsHelper.getString(app, "key_anonymous_account_id", "");
        assertTrue(id.length() > 0);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://file.promo.example/59689965/duanwu-2021/index.html", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("lzhclient");
        JSONObject param = new JSONObject((String) bridge.getClass().getMethod("getParam").invoke(bridge));
        assertEquals("100410031", param.getString("product_id"));
        // supa_no must be the same anonymous id stored in preferences, not a separately generated
        // value.
        assertEquals(id, param.getString("supa_no"));
        bridge.getClass().getMethod("showCoinSize", String.class).invoke(bridge, "120");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.string_long_zhou_coin_size, "120"), ((TextView) page.findViewById(R.id.right_coin)).getText().toString());

        // With no active network, onPageFinished must show no_net_retry rather than treat the page
        // as loaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View retry = page.findViewById(R.id.no_net_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Loading about:blank first makes the next assertion prove that the retry click loaded the
        // campaign URL again.
        web.loadUrl("about:blank");
        retry.performClick();
        assertEquals("https://file.promo.example/59689965/duanwu-2021/index.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bridge.getClass().getMethod("toTasks").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        Intent tasks = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tasks.getComponent().getClassName());
        // The jump_fragment extra set to task_page tells MainActivity which page to open, and the
        // campaign screen must finish after the hand-off.
        assertEquals("task_page", tasks.getStringExtra("jump_fragment"));
        assertTrue(page.isFinishing());
    }
}
