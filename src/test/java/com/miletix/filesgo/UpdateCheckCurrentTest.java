package com.miletix.filesgo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.LoopbackFiles;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckCurrentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noPromptWhenTheServerHasNothingNewerThanTheInstalledVersion() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            byte[] body = "{\"versionCode\":1,\"title\":\"Cleaner\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            asked.incrementAndGet();
        });
        server.start();
        System.setProperty("filesgo.update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update");
        PrivacyAgreement.accept(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LoopbackFiles.await(() -> asked.get() == 1));
        LoopbackFiles.await(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
        server.stop(0);
    }
}
