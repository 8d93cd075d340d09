// Stand-in for the maker's feedback server (not reachable): on loopback, takes image uploads and feedback forms and answers as FeedbackClient expects.
package com.lib.feedback.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** POST /upload (image bytes) keeps them and gives {"code":0,"url":...}, where GET serves them; POST /feedback (a form) is kept and gives {"code":0}. Empty posts give code 1. */
public class FeedbackServer {
    private final HttpServer server;
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] image = exchange.getRequestBody().readAllBytes();
            String path = "images/" + (images.size() + 1) + ".jpg";
            if (image.length > 0) images.put("/" + path, image);
            answer(exchange, image.length == 0 ? "{\"code\":1}" : "{\"code\":0,\"url\":\"" + baseUrl() + path + "\"}");
        });
        server.createContext("/images/", exchange -> {
            byte[] image = images.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (image != null) out.write(image);
            }
        });
        server.createContext("/feedback", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            form.put("pid", exchange.getRequestHeaders().getFirst("X-Pid"));
            boolean ok = form.get("content") != null && !form.get("content").isEmpty();
            if (ok) feedback.add(form);
            answer(exchange, ok ? "{\"code\":0}" : "{\"code\":1}");
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The feedback forms received, oldest first. */
    public List<Map<String, String>> feedback() {
        return feedback;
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
