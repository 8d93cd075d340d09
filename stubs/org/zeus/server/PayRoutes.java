// Stand-in for the maker's billing server (not reachable): the goods list, the WeChat prepay order, the pay
// status and the remove-ad right, on the MakerServer. Answers are computed from the request and the goods a
// caller put in; every order is unpaid unless markPaid is called. It signs with a key of its own, which the
// app does not have.
package org.zeus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Adds the pay routes ("v1/goods", "v1/pay/", "v1/has/") to a MakerServer and keeps their orders. */
public class PayRoutes {
    private final JsonArray equities = new JsonArray();
    /** prepay id to its order: goodsId, equityId, user, paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<String> confirmed = new ArrayList<>();
    private int goodsRequests;
    private int rightRequests;
    private final byte[] key = new byte[32];
    private int logId;

    public PayRoutes(MakerServer server) {
        new SecureRandom().nextBytes(key);
        server.route("v1/goods", (path, body) -> goodsList());
        server.route("v1/pay/", (path, body) -> path.equals("v1/pay/status") ? status(body) : prepay(body));
        server.route("v1/has/", (path, body) -> hasRight(path.substring("v1/has/".length()), body));
    }

    /** Offers one goods under an equity (e.g. "1050", remove ads) in the goods list, at price or goldPrice coins. */
    public synchronized void putGoods(String equityId, String goodsId, String goodsName, String price, int goldPrice, int days) {
        JsonObject equity = null;
        for (int i = 0; i < equities.size(); i++) {
            if (equityId.equals(equities.get(i).getAsJsonObject().get("equityId").getAsString())) {
                equity = equities.get(i).getAsJsonObject();
            }
        }
        if (equity == null) {
            equity = new JsonObject();
            equity.addProperty("equityId", equityId);
            equity.addProperty("equityName", "equity " + equityId);
            equity.add("goods", new JsonArray());
            equities.add(equity);
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("equityId", equityId);
        goods.addProperty("goodsId", goodsId);
        goods.addProperty("goodsName", goodsName);
        goods.addProperty("price", price);
        goods.addProperty("oriPrice", price);
        goods.addProperty("disPrice", price);
        goods.addProperty("goldPrice", goldPrice);
        goods.addProperty("days", days);
        equity.getAsJsonArray("goods").add(goods);
    }

    /** What a payment notice from WeChat Pay would do: the order is paid from now on. */
    public synchronized void markPaid(String prepayId) {
        orders.get(prepayId).addProperty("paid", true);
    }

    /** The prepay ids of the orders made, oldest first. */
    public synchronized List<String> orders() {
        return new ArrayList<>(orders.keySet());
    }

    /** How many times the goods list was asked for. */
    public synchronized int goodsRequests() {
        return goodsRequests;
    }

    /** How many times the remove-ad right was asked for. */
    public synchronized int rightRequests() {
        return rightRequests;
    }

    /** The prepay ids the app asked the status of, in order. */
    public synchronized List<String> confirmRequests() {
        return new ArrayList<>(confirmed);
    }

    private synchronized String prepay(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String goodsId = request.get("goodsId").getAsString();
        JsonObject goods = findGoods(goodsId);
        if (goods == null) {
            return reply(4004, "no such goods: " + goodsId, new JsonObject());
        }
        String prepayId = "wx" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("goodsId", goodsId);
        order.addProperty("equityId", goods.get("equityId").getAsString());
        order.addProperty("user", request.get("paySign").getAsString());
        order.addProperty("paid", false);
        orders.put(prepayId, order);
        Map<String, String> data = new TreeMap<>();
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        data.put("prepayid", prepayId);
        return reply(0, "ok", signed(data));
    }

    private synchronized String status(String body) {
        String prepayId = JsonParser.parseString(body).getAsJsonObject().get("prepayId").getAsString();
        confirmed.add(prepayId);
        JsonObject order = orders.get(prepayId);
        if (order == null) {
            return reply(4004, "no such order: " + prepayId, new JsonObject());
        }
        Map<String, String> data = new TreeMap<>();
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        data.put("status", order.get("paid").getAsBoolean() ? "1" : "0");
        data.put("equityId", order.get("equityId").getAsString());
        data.put("goodsId", order.get("goodsId").getAsString());
        return reply(0, "ok", signed(data));
    }

    /** has is 1 while the user has a paid order of the equity. */
    private synchronized String hasRight(String user, String body) {
        rightRequests++;
        String equityId = JsonParser.parseString(body).getAsJsonObject().get("equityId").getAsString();
        boolean has = false;
        for (JsonObject order : orders.values()) {
            has |= order.get("user").getAsString().equals(user) && order.get("equityId").getAsString().equals(equityId)
                    && order.get("paid").getAsBoolean();
        }
        Map<String, String> data = new TreeMap<>();
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        data.put("has", has ? "1" : "0");
        data.put("endTime", "0");
        return reply(0, "ok", signed(data));
    }

    private JsonObject findGoods(String goodsId) {
        for (int i = 0; i < equities.size(); i++) {
            for (com.google.gson.JsonElement goods : equities.get(i).getAsJsonObject().getAsJsonArray("goods")) {
                if (goodsId.equals(goods.getAsJsonObject().get("goodsId").getAsString())) {
                    return goods.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The values with "signature": HMAC-SHA256 (hex) of "name=value" pairs sorted by name, joined with "&". */
    private JsonObject signed(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            data.addProperty(e.getKey(), e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            data.addProperty("signature", hex.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private synchronized String goodsList() {
        goodsRequests++;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("logId", String.valueOf(++logId));
        reply.addProperty("message", "ok");
        // The goods list goes as text holding the JSON array, as the app reads it.
        reply.addProperty("data", equities.toString());
        return reply.toString();
    }

    private String reply(int code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("logId", String.valueOf(++logId));
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply.toString();
    }

    /**
     * Runs the pay server stand-in with the exchange route on its own: args are goods as
     * equityId:goodsId:price:goldPrice (e.g. 1050:2152:39:3900 1060:17:6:500).
     * Prints the base URL to pass as -Dfilesgo.pay_base_url; stop it with Ctrl-C.
     */
    public static void main(String[] args) throws Exception {
        MakerServer server = new MakerServer();
        PayRoutes routes = new PayRoutes(server);
        ExchangeRoutes exchange = new ExchangeRoutes(server);
        for (String arg : args) {
            String[] goods = arg.split(":");
            routes.putGoods(goods[0], goods[1], "goods " + goods[1], goods[2], Integer.parseInt(goods[3]), 365);
            exchange.addGoods(Integer.parseInt(goods[1]), Integer.parseInt(goods[3]), "goods " + goods[1]);
        }
        System.out.println(server.baseUrl());
    }
}
