/*
 * Checks that downloads enqueued while the device has no active network start once a network is
 * back and a download service runs. The shadow ConnectivityManager's active network is cleared, a
 * task for the loopback server is enqueued and polled until it reaches status 195, then the
 * network is restored and DownloadCompleteService is started; the file must reach 1000 bytes, the
 * server's default size. The same is repeated for a second task through
 * DownloadCompleteJobService.onStartJob. Tasks are read by list index, so the order of enqueue
 * calls matters.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadRescheduleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServicesStartDownloadsThatWaitedForANetwork() throws Exception {
        PrivacyAgreement.accept(app);
        LoopbackFiles server = new LoopbackFiles();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be put back later; setting null makes the shadow report no
        // active network at all.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        DownloadManager manager = DownloadManager.getInstance(app);
        String dir = WebDownloadUtil.getDownloadDir();
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/file/one.txt"))).setDestination(dir, "one.txt"));
        // await drives the main looper between checks, so status changes posted by the download
        // threads become visible here.
        assertTrue(LoopbackFiles.await(() -> manager.getAllTasks().get(0).status == 195));

        shadowOf(cm).setActiveNetworkInfo(online);
        Robolectric.buildService(DownloadCompleteService.class).create().startCommand(0, 1);
        assertTrue(LoopbackFiles.await(() -> manager.getAllTasks().get(0).status == 200));
        assertEquals(1000, new File(dir, "one.txt").length());

        shadowOf(cm).setActiveNetworkInfo(null);
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/file/two.txt"))).setDestination(dir, "two.txt"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // The second task was enqueued offline and the network restored before the job runs; it
        // sits at index 1 because the finished first task is still listed.
        Robolectric.buildService(DownloadCompleteJobService.class).create().get().onStartJob(null);
        assertTrue(LoopbackFiles.await(() -> manager.getAllTasks().get(1).status == 200));
        server.stop();
    }
}
