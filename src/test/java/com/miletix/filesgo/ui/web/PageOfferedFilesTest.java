package com.miletix.filesgo.ui.web;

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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PageOfferedFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inlineDataIsSavedAndFoundVideosAreOfferedForDownload() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        PrefsHelper.putBoolean(app, "sp_only_wifi_download", false);
        LoopbackFiles server = new LoopbackFiles();
        BrowserActivity.startPage(app, "Clips", server.url("/clips.html"));
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        DownloadManager manager = DownloadManager.getInstance(app);

        // a page's inline (base64) picture goes straight into the download folder and the list
        String jpeg = "/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////////////////////////////////2Q==";
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "ASuperVideo://[{\"url\":\"data:image/jpeg;base64," + jpeg + "\",\"download\":true}]", "", 1, ConsoleMessage.MessageLevel.LOG));
        DownloadInfo saved = manager.getAllTasks().get(0);
        assertEquals(200, saved.status);
        assertTrue(saved.filePath.startsWith(WebDownloadUtil.getDownloadDir()) && saved.filePath.endsWith(".jpg"));
        assertEquals(android.util.Base64.decode(jpeg, 0).length, new File(saved.filePath).length());

        // a video the page requests: a tip, then the list of videos, then the download
        String clip = server.url("/file/clip.mp4?size=4000");
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(clip));
        LoopbackFiles.await(() -> true);
        ViewGroup decor = (ViewGroup) browser.getWindow().getDecorView();
        View tip = decor.findViewById(R.id.root_container);
        assertNotNull("the found-video tip is over the page", tip);
        tip.performClick();
        Dialog videos = ShadowDialog.getLatestDialog();
        assertEquals("clip.mp4", ((TextView) videos.findViewById(R.id.video_name)).getText().toString());
        videos.findViewById(R.id.video_download).performClick();
        assertTrue(LoopbackFiles.await(() -> new File(WebDownloadUtil.getDownloadDir(), "clip.mp4").length() == 4000));
        server.stop();
    }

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
