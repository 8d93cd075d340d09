/*
 * Serves generated files over HTTP on a loopback port for the download tests, and offers a polling
 * helper that drives Robolectric's main looper. The constructor starts the JDK HttpServer at once
 * on a free port, url builds addresses with that port, and stop shuts it down with no delay. await
 * advances the main looper in 50 ms steps between real 50 ms sleeps, so work posted from download
 * threads can reach the main thread while the server answers on its own threads.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A file server on 127.0.0.1 for download tests: /file/<name> answers n bytes of 'x' (n from ?size=,
 * else 1000), /slow/<name> the same in ten parts 150 ms apart, anything else 404.
 */
public class LoopbackFiles {
    private final HttpServer server;

    public LoopbackFiles() throws Exception {
        // Port 0 lets the system choose a free port, which url reads back; a backlog of 0 leaves
        // the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (!path.startsWith("/file/") && !path.startsWith("/slow/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // substring(5) skips the five characters of "size=", so ?size=4000 gives 4000 bytes;
            // the size must be the only query parameter.
            byte[] body = new byte[query == null ? 1000 : Integer.parseInt(query.substring(5))];
            java.util.Arrays.fill(body, (byte) 'x');
            // The full length is declared before any part is written, so the client knows the
            // total while the slow parts arrive.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // For /slow/ with 1000 bytes, part is 100, giving ten writes with a 150 ms pause
                // after each; for /file/, part equals the length, so there is one write and no
                // pause.
                int part = path.startsWith("/slow/") ? body.length / 10 : body.length;
                for (int i = 0; i < body.length; i += part) {
                    out.write(body, i, Math.min(part, body.length - i));
                    out.flush();
                    if (part < body.length) {
                        sleep();
                    }
                }
            } catch (java.io.IOException e) {
                // the client went away (a paused download)
            }
        });
        server.start();
    }

    private static void sleep() {
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked right after each idle, so a condition that already holds
        // returns after a single 50 ms step.
        for (int i = 0; i < 200; i++) {
            // idleFor moves the looper's clock and runs what falls due; the real sleep after it
            // gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
