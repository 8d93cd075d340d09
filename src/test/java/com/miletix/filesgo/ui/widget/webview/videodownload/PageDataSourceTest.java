/*
 * Follows a found video from a page request to the download list in the browser screen. A loopback
 * server supplies the page address, ShadowStatFs gives external storage room, and the Wi-Fi only
 * preference is stored as false. An mp4 request through the WebViewClient must show a tip whose
 * click loads VideoListener.SCRIPT into the web view. The script then runs in an external Node
 * process over a stub document with an inline base64 audio source and the linked video, and its
 * log output is fed back through onConsoleMessage. The inline audio must be saved at once as a
 * 300-byte .mp3, while the video is offered in a dialog whose download button fetches all 4000
 * bytes.
 */
package com.miletix.filesgo.ui.widget.webview.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.web.BrowserActivity;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PageDataSourceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void askingForThePageVideosSavesItsInlineFileAndOffersItsLinkedVideo() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Arguments are the path and its total, free and available block counts, so the app sees
        // free space under external storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The same key and value the settings switch writes when Wi-Fi only is turned off.
        PrefsHelper.putBoolean(app, "sp_only_wifi_download", false);
        LoopbackFiles server = new LoopbackFiles();
        BrowserActivity.startPage(app, "Clips", server.url("/clips.html"));
        // startPage only records the intent; building the activity from it is what opens the page.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        DownloadManager manager = DownloadManager.getInstance(app);

        // a video the page requests shows the found-video tip; its tap asks the page for its media tags
        String clip = server.url("/file/clip.mp4?size=4000");
        // The request goes straight to the client, as the web view would pass a subresource; the
        // size=4000 query sets the server's reply length.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(clip));
        LoopbackFiles.await(() -> true);
        // Searched from the window's decor view, so a view added anywhere in the window is found.
        View tip = ((ViewGroup) browser.getWindow().getDecorView()).findViewById(R.id.root_container);
        assertNotNull("the found-video tip is over the page", tip);
        tip.performClick();
        assertEquals(VideoListener.SCRIPT, shadowOf(web).getLastLoadedUrl());

        // the script runs (in Node) over a page with an inline audio file and the linked video, and logs its answer
        String inline = "data:audio/mpeg;base64," + Base64.encodeToString(new byte[300], Base64.NO_WRAP);
        // The stub document answers every selector with both media objects, one carrying src and
        // one currentSrc, and console.log writes to stdout so the answer can be captured.
        String page = "var document={title:'Clips',querySelectorAll:function(){return [{src:'" + inline + "'},"
                + "{currentSrc:'" + clip + "'}];}};console.log=function(m){process.stdout.write(m);};";
        // The javascript: prefix is cut off so Node runs the script body after the stubs; node
        // must be on the PATH.
        Process node = new ProcessBuilder("node", "-e", page + VideoListener.SCRIPT.substring("javascript:".length())).start();
        String logged = new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 0 means the script ran over the stubs without an uncaught error.
        assertEquals(0, node.waitFor());
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(logged, "", 1, ConsoleMessage.MessageLevel.LOG));

        // the inline file is saved at once; the linked video is offered in the list, and its download fetches it
        List<DownloadInfo> saved = manager.getAllTasks();
        // One task only: the linked video is offered in the dialog but not enqueued until its
        // button is clicked.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).filePath.startsWith(WebDownloadUtil.getDownloadDir()) && saved.get(0).filePath.endsWith(".mp3"));
        assertEquals(300, new File(saved.get(0).filePath).length());
        Dialog videos = ShadowDialog.getLatestDialog();
        assertEquals("clip.mp4", ((TextView) videos.findViewById(R.id.video_name)).getText().toString());
        videos.findViewById(R.id.video_download).performClick();
        // The file is polled by size rather than by task status, so the check passes only once all
        // 4000 bytes are on disk.
        assertTrue(LoopbackFiles.await(() -> new File(WebDownloadUtil.getDownloadDir(), "clip.mp4").length() == 4000));
        server.stop();
    }

    /**
     * A minimal subresource GET with no headers, gesture or redirect; only the URL varies between
     * calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
