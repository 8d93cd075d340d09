// Stand-in for the maker's coin and task server's routes (not reachable), on MakerServer: the task list,
// coin grants and done marks, computed from each request. It offers no task and grants no coin unless a
// test's own call adds the task.
package org.zeus.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Serves "task/list", "task/done" and "coin/request" (body {"task_id":n}). */
public class CoinRoutes {
    private final Map<Integer, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<Integer, Integer> coins = new LinkedHashMap<>();
    private final Set<Integer> done = new HashSet<>();
    private int balance;
    private int requests;

    public static CoinRoutes install(MakerServer server) {
        CoinRoutes routes = new CoinRoutes();
        server.route("task/", routes::answer);
        server.route("coin/", routes::answer);
        return routes;
    }

    /** A test's call: the server offers this task, worth coin coins a request. */
    public synchronized void addTask(int id, int type, String key, String url, int seconds, int coin) {
        try {
            tasks.put(id, new JSONObject().put("id", id).put("type", type).put("key", key).put("url", url).put("seconds", seconds));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        coins.put(id, coin);
    }

    public synchronized int balance() {
        return balance;
    }

    public synchronized int coinRequests() {
        return requests;
    }

    private synchronized String answer(String path, String body) {
        try {
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            int id = request.optInt("task_id", -1);
            switch (path) {
                case "task/list":
                    JSONArray list = new JSONArray();
                    for (JSONObject task : tasks.values()) {
                        if (!done.contains(task.getInt("id"))) {
                            list.put(task);
                        }
                    }
                    return new JSONObject().put("code", 0).put("tasks", list).toString();
                case "task/done":
                    if (!tasks.containsKey(id)) {
                        return error(404, "no such task");
                    }
                    done.add(id);
                    return new JSONObject().put("code", 0).toString();
                case "coin/request":
                    requests++;
                    if (!tasks.containsKey(id)) {
                        return error(404, "no such task");
                    }
                    if (done.contains(id)) {
                        return error(409, "task already done");
                    }
                    int coin = coins.get(id);
                    balance += coin;
                    return new JSONObject().put("code", 0).put("coin", coin).put("balance", balance).toString();
                default:
                    return error(404, "no such route");
            }
        } catch (JSONException e) {
            return error(400, "bad request");
        }
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
