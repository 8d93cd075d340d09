/*
 * Opens an update prompt directly through NoxUpdate.showUpdate, skipping the server check. It then
 * follows the prompt's button into a real download of a 200,000-byte zero-filled APK served by a
 * local HttpServer. Next it uses DownloadHelper on its own to queue a URL the server has no
 * context for, and waits until that download reports the failed status. The waitFor helper
 * advances both real time, for the socket transfer, and simulated time, for work posted to the
 * main looper.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ads.sdk.AppAdInfo;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.ui.main.MainActivity;
import com.nox.NoxUpdate;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promptShowsTheUpdateAndItsButtonDownloadsTheApk() throws Exception {
        byte[] apk = new byte[200_000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            PrivacyAgreement.accept(app);
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The 22-argument AppAdInfo puts version 2, the text 'Faster cleaning', the button
            // label 'Update now' and the download URL where the dialog reads them. The asserts
            // below confirm this. The remaining slots are empty strings, zeros or null.
            AppAdInfo info = new AppAdInfo("key", app.getPackageName(), 2, "Cleaner", 0, "", "", 0, "", "",
                    "Faster cleaning", "", "", "Update now", base + "/app.apk", "", "", "", "", "", 0L, null);
            Dialog dialog = NoxUpdate.showUpdate(main, info);
            assertTrue(dialog.isShowing());
            assertEquals("Faster cleaning", ((TextView) dialog.findViewById(R.id.update_info)).getText().toString());
            assertEquals("Update now", ((TextView) dialog.findViewById(R.id.update_btn)).getText().toString());

            dialog.findViewById(R.id.update_btn).performClick();
            assertFalse(dialog.isShowing());
            File dir = new DownloadHelper().getNeptuneDownloadDir(app);
            // The saved name is the package name, an underscore and the version code from
            // AppAdInfo, so version 2 gives <package>_2.apk inside DownloadHelper's download
            // directory.
            File file = new File(dir, app.getPackageName() + "_2.apk");
            waitFor(() -> file.length() == apk.length);

            DownloadHelper helper = new DownloadHelper();
            // The server has no context for /missing.apk, so HttpServer answers 404, and the
            // download must end as failed rather than downloaded.
            long missing = helper.enqueue(app, base + "/missing.apk", "missing.apk", "Missing", true, false);
            waitFor(() -> helper.queryDownloadStatus(app, missing) == helper.statusFailed());
            assertFalse(helper.isDownloaded(app, missing));
        } finally {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of a 50 ms real sleep plus 100 ms of looper time, roughly 5 s of
        // wall clock, before the final assertion fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
