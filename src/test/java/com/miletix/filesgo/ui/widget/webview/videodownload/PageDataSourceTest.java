package com.miletix.filesgo.ui.widget.webview.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.util.Base64;
import android.webkit.ConsoleMessage;

import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.web.BrowserActivity;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PageDataSourceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMediaScriptReportsADataSourceAndTheBrowserSavesIt() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        BrowserActivity.startPage(app, "Clips", "http://127.0.0.1:1/clips.html");
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);

        // a loaded page is asked for its media sources
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:1/clips.html", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/clips.html");
        assertEquals(VideoListener.SCRIPT, shadowOf(web).getLastLoadedUrl());

        // the script runs (in Node) over a page with an inline audio file and a linked video, and logs its answer
        String clip = "data:audio/mpeg;base64," + Base64.encodeToString(new byte[300], Base64.NO_WRAP);
        String page = "var document={title:'Clips',querySelectorAll:function(){return [{src:'" + clip + "'},"
                + "{currentSrc:'http://127.0.0.1:1/a.mp4'}];}};console.log=function(m){process.stdout.write(m);};";
        Process node = new ProcessBuilder("node", "-e", page + VideoListener.SCRIPT.substring("javascript:".length())).start();
        String logged = new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, node.waitFor());
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(logged, "", 1, ConsoleMessage.MessageLevel.LOG));

        List<DownloadInfo> saved = DownloadManager.getInstance(app).getAllTasks();
        assertEquals("the inline file only: the linked video is offered, not fetched", 1, saved.size());
        assertTrue(saved.get(0).filePath.endsWith(".mp3"));
        assertEquals(300, new File(saved.get(0).filePath).length());
    }
}
