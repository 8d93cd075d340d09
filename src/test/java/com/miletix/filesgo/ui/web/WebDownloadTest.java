/*
 * Runs page downloads end to end against a local LoopbackFiles server. The WebView's
 * DownloadListener hands each file to a naming dialog, and the download manager and job scheduler
 * take over from there. On mobile data the user can choose to wait, which leaves a task in status
 * 196 and one pending job that needs an unmetered network; the test starts that job itself after
 * switching to Wi-Fi. Downloading a name that already exists asks first, and continuing writes a
 * numbered copy beside the original. Storage space, the write permission and the active network
 * are all set before the browser starts.
 */
package com.miletix.filesgo.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadCompleteJobService;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadTaskManager;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.DownloadBall;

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
public class WebDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageFileIsNamedWaitsForWifiDownloadsAndIsKeptWhenTakenAgain() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ShadowStatFs reports 100000 blocks for the storage root, with 50000 free and available,
        // far more than these files need.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        LoopbackFiles server = new LoopbackFiles();
        BrowserActivity.startPage(app, "Files", server.url("/files.html"));
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SuperBrowserWebView web = browser.findViewById(R.id.sb_wv);
        DownloadListener pageDownloads = shadowOf(web).getDownloadListener();
        File dir = new File(WebDownloadUtil.getDownloadDir());

        // The name comes from the Content-Disposition header, here report.pdf; both the server's
        // size query and the length argument are 3000.
        pageDownloads.onDownloadStart(server.url("/file/x?size=3000"), "UA", "attachment; filename=report.pdf", "application/pdf", 3000);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.download_dialog_name);
        assertEquals("report.pdf", name.getText().toString());
        nameDialog.findViewById(R.id.download_dialog_positive).performClick();

        // on mobile data with Wi-Fi only on, the user may wait for Wi-Fi
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_wifi_not_available_msg), ((TextView) wifi.findViewById(R.id.wifi_dialog_message)).getText().toString());
        // The negative button chooses to wait: the task is queued but not run, as the single
        // pending job below shows.
        wifi.findViewById(R.id.wifi_dialog_negative).performClick();
        assertTrue(LoopbackFiles.await(() -> DownloadManager.getInstance(app).getAllTasks().size() == 1
                && DownloadManager.getInstance(app).getAllTasks().get(0).status == 196));
        assertTrue("the ball shows the download started", ball(web) != null);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals("the wait schedules the job for Wi-Fi", 1, jobs.size());
        assertEquals(DownloadCompleteJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, jobs.get(0).getNetworkType());

        // the system runs the job once Wi-Fi is there
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        // Robolectric does not run scheduled jobs, so the service is created and onStartJob is
        // called directly with null parameters.
        Robolectric.buildService(DownloadCompleteJobService.class).create().get().onStartJob(null);
        // The wait ends when DownloadTaskManager holds no tasks; the size check then confirms that
        // all 3000 bytes arrived.
        assertTrue(LoopbackFiles.await(() -> DownloadTaskManager.getInstance().getTasks().isEmpty()));
        assertEquals(3000, new File(dir, "report.pdf").length());
        assertTrue("finished: the ball is taken off the page", ball(web) == null);

        // the same file again: the user is asked first, and may cancel
        pageDownloads.onDownloadStart(server.url("/file/x?size=3000"), "UA", "attachment; filename=report.pdf", "application/pdf", 2999);
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_positive).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_file_again_title), ((TextView) again.findViewById(R.id.dialog_title)).getText().toString());
        // The left button cancels, so the manager still holds only the first task.
        again.findViewById(R.id.dialog_left_button).performClick();
        // The condition is always true and the result is not asserted.
        LoopbackFiles.await(() -> true);
        assertEquals(1, DownloadManager.getInstance(app).getAllTasks().size());

        // or continue (here with no MIME type: the server is asked first): both files are kept, and the task ends
        pageDownloads.onDownloadStart(server.url("/file/x?size=2000"), "UA", "attachment; filename=report.pdf", null, 2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        // Continuing keeps report.pdf at 3000 bytes and writes the new 2000 bytes to report-1.pdf,
        // with the number placed before the extension.
        assertTrue(LoopbackFiles.await(() -> new File(dir, "report-1.pdf").length() == 2000 && DownloadTaskManager.getInstance().getTasks().isEmpty()));
        assertEquals(3000, new File(dir, "report.pdf").length());

        // a new name given in the dialog is the file's name
        pageDownloads.onDownloadStart(server.url("/file/y?size=10"), "UA", null, "text/plain", 10);
        Dialog renamed = ShadowDialog.getLatestDialog();
        ((EditText) renamed.findViewById(R.id.download_dialog_name)).setText("notes.txt");
        renamed.findViewById(R.id.download_dialog_positive).performClick();
        assertTrue(LoopbackFiles.await(() -> new File(dir, "notes.txt").length() == 10));
        // No file appears under y.txt, so only the typed name is used.
        assertFalse(new File(dir, "y.txt").exists());
        // Stops the local server so it does not outlive this test.
        server.stop();
    }

    /**
     * Builds a connected, available NetworkInfo of the given type with subtype 0, used to switch
     * between mobile data and Wi-Fi.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    /**
     * Looks only at the WebView's direct children and returns the first DownloadBall, or null when
     * none is attached.
     */
    private static DownloadBall ball(SuperBrowserWebView web) {
        for (int i = 0; i < web.getChildCount(); i++) {
            if (web.getChildAt(i) instanceof DownloadBall) {
                return (DownloadBall) web.getChildAt(i);
            }
        }
        return null;
    }
}
