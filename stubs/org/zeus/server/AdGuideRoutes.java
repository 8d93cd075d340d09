// Stand-in for the maker's coin server's ad-guide route (not reachable): the reward for opening an advertised app,
// from the offer of the ad slot the request names; a slot has no offer unless a test's own call sets one.
package org.zeus.server;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Joins a {@link MakerServer}: POST ad_guide/open_reward with {"position_id", "source_type"}. */
public class AdGuideRoutes {
    private final Map<String, JSONObject> offers = new HashMap<>();
    private int requests;

    public static AdGuideRoutes on(MakerServer server) {
        AdGuideRoutes routes = new AdGuideRoutes();
        server.route("ad_guide/", routes::answer);
        return routes;
    }

    /** The reward an ad slot pays for an open; money as decimal text. */
    public synchronized void offer(String positionId, int coins, String money) throws JSONException {
        offers.put(positionId, new JSONObject().put("coins", coins).put("money", money));
    }

    public synchronized int requests() {
        return requests;
    }

    private synchronized String answer(String path, String body) {
        requests++;
        try {
            JSONObject request = new JSONObject(body);
            JSONObject offer = offers.get(request.optString("position_id"));
            if (!path.equals("ad_guide/open_reward") || offer == null) {
                return new JSONObject().put("code", 404).put("msg", "no reward for " + path).toString();
            }
            return new JSONObject(offer.toString()).put("code", 0).toString();
        } catch (JSONException e) {
            return "{\"code\":400,\"msg\":\"bad request\"}";
        }
    }
}
