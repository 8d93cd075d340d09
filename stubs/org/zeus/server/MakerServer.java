// Stand-in for the maker's pay, coin and task servers (not reachable): one HTTP server on loopback that
// answers the app's requests, computed from each request. It answers unpaid and without coins unless a
// test's own call sets them.
package org.zeus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Start one, point the app's server settings at {@link #baseUrl()}, stop it after. */
public class MakerServer {
    /** Answers one request: the path after the base URL and the request body; returns the JSON answer. */
    public interface Route {
        String answer(String path, String body) throws IOException;
    }

    private final HttpServer server;

    public MakerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    /** Serves every path that starts with prefix (no leading "/"). */
    public void route(String prefix, Route route) {
        server.createContext("/" + prefix, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(exchange, route.answer(exchange.getRequestURI().getPath().substring(1), body));
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
