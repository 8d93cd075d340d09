package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.db.browser.BrowserDb;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchesOpensAddressesKeepsAndClearsHistoryAndGoesBack() throws Exception {
        PrivacyAgreement.accept(app);
        BrowserActivity.startSearch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        EditText input = browser.findViewById(R.id.et_search);
        RecyclerView suggestions = browser.findViewById(R.id.rv_suggest);
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        ShadowWebView shadowWeb = shadowOf(web);

        // typing offers the typed words while the history has nothing
        input.setText("kotlin");
        // await's result goes to assertTrue, so the step fails if the condition does not come true
        // while await waits.
        assertTrue(LoopbackFiles.await(() -> suggestions.getAdapter().getItemCount() == 1));
        browser.findViewById(R.id.tv_search).performClick();
        // The query is appended after word=, with an empty from parameter.
        assertEquals("https://m.baidu.com/s?from=&word=kotlin", shadowWeb.getLastLoadedUrl());
        assertEquals(View.GONE, suggestions.getVisibility());

        // the page's title goes to the search box and the visit to the history
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "Kotlin - search");
        // The box still reads the searched words, not the page title just received.
        assertEquals("kotlin", input.getText().toString());
        // There is exactly one entry because this is the only onReceivedTitle call here; the
        // address loads below add none, as the history list later shows.
        assertTrue(LoopbackFiles.await(() -> BrowserDb.getInstance().queryHistory(5).size() == 1));

        // an address loads as it is; a bare host gets http://
        browser.findViewById(R.id.iv_clear).performClick();
        input.setText("https://127.0.0.1:8/a.html");
        browser.findViewById(R.id.tv_search).performClick();
        assertEquals("https://127.0.0.1:8/a.html", shadowWeb.getLastLoadedUrl());
        browser.findViewById(R.id.iv_clear).performClick();
        input.setText("example.org");
        browser.findViewById(R.id.tv_search).performClick();
        assertEquals("http://example.org", shadowWeb.getLastLoadedUrl());
        // words with a dotted one and an ampersand are searched, encoded
        browser.findViewById(R.id.iv_clear).performClick();
        input.setText("node.js tips & tricks");
        browser.findViewById(R.id.tv_search).performClick();
        // A dotted word does not turn the input into an address; each space becomes %20 and the &
        // becomes %26, so it cannot split the query.
        assertEquals("https://m.baidu.com/s?from=&word=node.js%20tips%20%26%20tricks", shadowWeb.getLastLoadedUrl());

        // an empty box shows the history and its clear item; clearing asks first
        browser.findViewById(R.id.iv_clear).performClick();
        assertTrue(LoopbackFiles.await(() -> suggestions.getAdapter().getItemCount() == 2));
        // Measuring and laying out the list makes the RecyclerView create its child views; without
        // this, getChildAt would find none.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1080, 1920);
        assertEquals("kotlin", ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Child 1 is the clear item that follows the single history row.
        suggestions.getChildAt(1).findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        // Both the database and the list must be empty, so clearing reaches storage and also
        // refreshes the adapter.
        assertTrue(LoopbackFiles.await(() -> BrowserDb.getInstance().queryHistory(5).isEmpty()
                && suggestions.getAdapter().getItemCount() == 0));

        // back walks the page history, then closes
        shadowWeb.setCanGoBack(true);
        browser.onBackPressed();
        // One goBack call and no finish: walking the page history comes before closing.
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowWeb.setCanGoBack(false);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
