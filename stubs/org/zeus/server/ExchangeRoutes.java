// Stand-in for the maker's coin-exchange service (not reachable): the "v1/exchange" route on MakerServer.
package org.zeus.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Spends a user's coins on goods. Each user starts with no coins and the catalogue is empty; only a
 * test's own calls add coins and goods. Not enough coins answers code 4107 with the price.
 */
public class ExchangeRoutes {
    private final Map<String, Integer> coins = new HashMap<>();
    private final Map<Integer, Integer> prices = new HashMap<>();
    private final Map<Integer, String> rewards = new HashMap<>();

    public ExchangeRoutes(MakerServer server) {
        server.route("v1/exchange", (path, body) -> exchange(body));
    }

    public synchronized void setCoins(String userId, int count) {
        coins.put(userId, count);
    }

    public synchronized int coins(String userId) {
        return coins.getOrDefault(userId, 0);
    }

    public synchronized void addGoods(int goodsId, int goldPrice, String reward) {
        prices.put(goodsId, goldPrice);
        rewards.put(goodsId, reward);
    }

    private synchronized String exchange(String body) {
        try {
            JSONObject request = new JSONObject(body);
            String userId = request.getString("userId");
            int goodsId = request.getInt("goodsId");
            Integer price = prices.get(goodsId);
            if (price == null) {
                return new JSONObject().put("code", 4104).put("msg", "no such goods").toString();
            }
            int have = coins(userId);
            if (have < price) {
                return new JSONObject().put("code", 4107).put("msg", "not enough coins: " + price).toString();
            }
            coins.put(userId, have - price);
            return new JSONObject().put("code", 0).put("msg", "ok")
                    .put("data", new JSONObject().put("reward", rewards.get(goodsId))).toString();
        } catch (JSONException e) {
            return "{\"code\":400,\"msg\":\"bad request\"}";
        }
    }
}
