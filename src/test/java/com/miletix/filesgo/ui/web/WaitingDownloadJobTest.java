package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadCompleteJobService;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class WaitingDownloadJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadWaitingForWifiIsResumedByTheJobWhenWifiReturns() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        LoopbackFiles server = new LoopbackFiles();
        BrowserActivity.startPage(app, "Files", server.url("/files.html"));
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DownloadListener pageDownloads = shadowOf((SuperBrowserWebView) browser.findViewById(R.id.sb_wv)).getDownloadListener();

        pageDownloads.onDownloadStart(server.url("/file/x?size=3000"), "UA", "attachment; filename=report.pdf", "application/pdf", 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wifi_dialog_negative).performClick();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertTrue(LoopbackFiles.await(() -> !jobs.getAllPendingJobs().isEmpty()));
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(DownloadCompleteJobService.class.getName(), pending.get(0).getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, pending.get(0).getNetworkType());

        // the system runs the job once its network is there
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        Robolectric.buildService(DownloadCompleteJobService.class).create().get().onStartJob(null);
        assertTrue(LoopbackFiles.await(() -> new File(WebDownloadUtil.getDownloadDir(), "report.pdf").length() == 3000));
        server.stop();
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
