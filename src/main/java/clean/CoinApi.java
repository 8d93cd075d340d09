/*
 * Sends JSON POST requests to a coin and task server and delivers the parsed answers to a
 * CoinCallback. Each public call goes through post, which queues the work on one background thread
 * and calls send for the HTTP exchange. A reply whose code field is 0 counts as success and goes
 * to a per-request parser. The outcome is posted to the main looper, and any exception along the
 * way becomes a failure with code -1.
 */
package clean;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The maker's coin and task server. Its base URL is the system property filesgo.coin_url (ending
 * in "/"; empty: every request fails). Answers come back on the main thread.
 */
public class CoinApi {
    /**
     * One worker thread, so requests run strictly one after another in the order they were posted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Asks the server for the coins of one task. */
    public static void requestCoin(int taskId, CoinCallback<CoinResult> callback) {
        // The reply's coin and balance fields become 0 when absent.
        post("coin/request", "{\"task_id\":" + taskId + ",\"client_id\":\"" + AppContext.getClientId() + "\"}", callback,
                json -> new CoinResult(json.optInt("coin"), json.optInt("balance")));
    }

    /** The tasks the server offers today. */
    public static void requestTasks(CoinCallback<List<TaskItem>> callback) {
        post("task/list", "{}", callback, json -> {
            List<TaskItem> tasks = new ArrayList<>();
            JSONArray array = json.optJSONArray("tasks");
            // A reply without a tasks array yields an empty list, not a failure. A non-object
            // element throws, which post reports as failure -1.
            for (int i = 0; array != null && i < array.length(); i++) {
                tasks.add(new TaskItem(array.getJSONObject(i)));
            }
            return tasks;
        });
    }

    /** Tells the server a task is done for today. */
    public static void reportDone(int taskId, CoinCallback<Integer> callback) {
        // The reply payload is ignored, and success hands back the same taskId that was sent.
        post("task/done", "{\"task_id\":" + taskId + "}", callback, json -> taskId);
    }

    interface Parser<T> {
        T parse(JSONObject json) throws Exception;
    }

    private static <T> void post(String path, String body, CoinCallback<T> callback, Parser<T> parser) {
        // Read on the calling thread when the request is queued, not when it runs.
        String base = System.getProperty("filesgo.coin_url", "");
        EXECUTOR.execute(() -> {
            int code = -1;
            String msg;
            T result = null;
            try {
                if (base.isEmpty()) {
                    throw new IllegalStateException("no coin server");
                }
                JSONObject json = new JSONObject(send(base + path, body));
                // A reply without code counts as -1 and so as a failure, with msg being the
                // server's msg or an empty string.
                code = json.optInt("code", -1);
                msg = json.optString("msg");
                if (code == 0) {
                    // A parser exception lands in the catch below, so a code-0 reply can still end
                    // as failure -1.
                    result = parser.parse(json);
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            final int c = code;
            final String m = msg;
            final T r = result;
            // A null callback still sends the request; only the answer is dropped.
            if (callback != null) {
                MAIN.post(() -> {
                    if (c == 0) {
                        callback.onSuccess(r);
                    } else {
                        callback.onFailure(c, m);
                    }
                });
            }
        });
    }

    /**
     * POSTs the body as UTF-8 JSON and returns the reply body decoded as UTF-8, with 10-second
     * connect and read timeouts. An HTTP error status makes getInputStream throw, so non-2xx
     * replies surface as exceptions.
     */
    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike to release the connection.
            connection.disconnect();
        }
    }
}
