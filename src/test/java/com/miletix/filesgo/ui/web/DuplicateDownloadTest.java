package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadTaskManager;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DuplicateDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFileDownloadedAgainKeepsTheFirstAndEachFinishedTaskIsDone() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        PrefsHelper.putBoolean(app, "sp_only_wifi_download", false);
        LoopbackFiles server = new LoopbackFiles();
        BrowserActivity.startPage(app, "Files", server.url("/files.html"));
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DownloadListener pageDownloads = shadowOf((SuperBrowserWebView) browser.findViewById(R.id.sb_wv)).getDownloadListener();
        File dir = new File(WebDownloadUtil.getDownloadDir());

        // no MIME type: the type is asked of the server first, and the task keeps the engine's id
        pageDownloads.onDownloadStart(server.url("/file/x?size=3000"), "UA", "attachment; filename=report.pdf", null, 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_positive).performClick();
        assertTrue(LoopbackFiles.await(() -> new File(dir, "report.pdf").length() == 3000 && DownloadTaskManager.getInstance().getTasks().isEmpty()));

        pageDownloads.onDownloadStart(server.url("/file/x?size=2000"), "UA", "attachment; filename=report.pdf", null, 2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertTrue(LoopbackFiles.await(() -> new File(dir, "report-1.pdf").length() == 2000 && DownloadTaskManager.getInstance().getTasks().isEmpty()));
        assertEquals(3000, new File(dir, "report.pdf").length());
        server.stop();
    }
}
