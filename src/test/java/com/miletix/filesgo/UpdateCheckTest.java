/*
 * Checks that opening MainActivity with privacy accepted makes the app query an update endpoint
 * and show an UpgradeDialog built from the JSON answer. A local com.sun HttpServer on an ephemeral
 * loopback port serves that endpoint. Its address reaches the app through the filesgo.update_url
 * system property, which must be set before the activity is built. The handler appends each
 * request's query string to a builder, so the test can also check what the app sent.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenPromptsForAnUpdateTheServerAnswers() throws Exception {
        StringBuilder asked = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            asked.append(exchange.getRequestURI().getQuery());
            // The dialog's update_info text comes from the developer field, not from title, as the
            // assertion on 'Faster cleaning' below shows.
            byte[] body = "{\"versionCode\":2,\"title\":\"Cleaner\",\"developer\":\"Faster cleaning\",\"screenshotUrl\":\"Update now\",\"url\":\"http://127.0.0.1:1/app.apk\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("filesgo.update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update");
        PrivacyAgreement.accept(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt may appear after setup returns, so the test polls through LoopbackFiles.await
        // until the latest dialog is an UpgradeDialog.
        assertTrue(LoopbackFiles.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Faster cleaning", ((TextView) prompt.findViewById(R.id.update_info)).getText().toString());
        // The app must send exactly one query parameter, package, set to its own package name. A
        // second request would append another query to the builder and break this equality.
        assertEquals("package=" + app.getPackageName(), asked.toString());
        server.stop(0);
    }
}
