/*
 * Checks that a delivered cloud props file drives SwitchConfig's total-control switch, and that
 * ConfigReader.getInt returns the caller's default for a non-numeric value, a missing key, an
 * empty file name and an unknown file. It then points the pay base URL at a local HTTP server that
 * answers "has":1 with the signature "forged". It expects one status query from RemoveAdManager,
 * ads still not removed, and the switch unchanged. The server is created and started before the
 * query, and it is stopped afterwards.
 */
package com.miletix.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ads.sdk.ConfigReader;
import com.fennevel.master.wxapi.RemoveAdManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cloudPropsDriveTheAdSwitchAndAnUnsignedPurchaseRemovesNoAds() throws Exception {
        String file = "juhe_total_controll_switch_config.prop";
        // The same file is delivered twice; the later delivery with value 1 must turn the switch
        // on, so the newest content has to replace the old.
        CloudConfig.deliverFile(app, file, "juhe_total_controll_switch=0\n");
        assertFalse(SwitchConfig.isTotalControlEnabled());
        CloudConfig.deliverFile(app, file, "juhe_total_controll_switch=1\nbad=x\n");
        assertTrue(SwitchConfig.isTotalControlEnabled());
        // "x" does not parse as an integer, so the default 3 comes back instead of an exception.
        assertEquals(3, ConfigReader.getInt(file, "bad", 3));
        assertEquals(4, ConfigReader.getInt(file, "missing", 4));
        assertEquals(5, ConfigReader.getInt("", "juhe_total_controll_switch", 5));
        assertEquals(6, ConfigReader.getInt("no_such_file.prop", "juhe_total_controll_switch", 6));

        AtomicInteger asked = new AtomicInteger();
        byte[] paid = ("{\"logId\":\"1\",\"code\":0,\"message\":\"ok\",\"data\":{\"has\":1,\"signature\":\"forged\"}}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/has/", exchange -> {
            // Counting requests lets the test wait for the background call and then check it was
            // made exactly once.
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, paid.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(paid);
            }
        });
        server.start();
        // Set before loadRemoveAdStatus below, since the test expects that call to reach this
        // server.
        System.setProperty("filesgo.pay_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            RemoveAdManager.getInstance().loadRemoveAdStatus();
            // Polls at most 100 × 50 ms = 5 s of real time for the first request; the extra 300 ms
            // and one second of looper time let the reply reach the main thread before the
            // assertions.
            for (int i = 0; i < 100 && asked.get() == 0; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, asked.get());
            assertFalse(RemoveAdManager.getInstance().isAdRemoved());
            assertTrue(SwitchConfig.isTotalControlEnabled());
        } finally {
            // Clearing the property and stopping the server in finally keeps them from leaking
            // into later tests in the same JVM, even when an assertion fails.
            System.clearProperty("filesgo.pay_base_url");
            server.stop(0);
        }
    }
}
