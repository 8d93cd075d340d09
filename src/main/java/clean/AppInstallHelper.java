/*
 * Posts an open-reward request as JSON to the coin server through one shared OkHttp client. The
 * reply's JSON code decides between a CoinsReward and a failure. Each handled outcome is posted to
 * the main looper, so the callback runs on the UI thread. trackShow separately logs the
 * download-complete dialog.
 */
package clean;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galmera.hulkadguidesdk.bean.CoinsReward;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the maker's coin server for the reward of opening an advertised app. The server's base URL
 * (ending in "/") is the system property "filesgo.coin_url"; empty: the request fails.
 */
public final class AppInstallHelper {
    public interface RewardCallback {
        void onRewarded(CoinsReward coinsReward, int adPlatformId, int adIntegrationId);

        void onFailure(int code, String msg);
    }

    /**
     * One client shared by all requests, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Responses arrive on OkHttp's threads; posting through this handler moves callbacks to the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppInstallHelper() {
    }

    /** The source tag an ad session carries, as the number the coin server knows; 0 if none. */
    public static int toSourceType(String sourceParseTag) {
        // For example, "3" becomes 3, while null or "abc" becomes 0.
        try {
            return Integer.parseInt(sourceParseTag);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void requestOpenReward(Activity activity, String adPositionId, int sourceType, RewardCallback callback) {
        Request request;
        try {
            JSONObject body = new JSONObject().put("position_id", adPositionId).put("source_type", sourceType);
            // The path is appended to the base, so a base without a trailing "/" would join the
            // last segment to "ad_guide".
            request = new Request.Builder().url(System.getProperty("filesgo.coin_url", "") + "ad_guide/open_reward")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        } catch (IllegalArgumentException | JSONException e) {
            // no coin server set: the URL has no scheme
            MAIN.post(() -> callback.onFailure(-1, "no coin server"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response and its body on every path.
                try (Response r = response) {
                    JSONObject json = new JSONObject(r.body().string());
                    // A reply without "code" counts as -1, a failure; only 0 leads to a reward.
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        MAIN.post(() -> callback.onFailure(code, json.optString("msg")));
                        return;
                    }
                    // coins and money are each optional; a missing key becomes null in the
                    // CoinsReward.
                    CoinsReward reward = new CoinsReward(json.has("coins") ? json.getInt("coins") : null,
                            json.has("money") ? json.getString("money") : null);
                    // A missing platform or integration id is passed as 0.
                    MAIN.post(() -> callback.onRewarded(reward, json.optInt("ad_platform_id"), json.optInt("ad_integration_id")));
                } catch (JSONException | IOException e) {
                    MAIN.post(() -> callback.onFailure(-1, "bad answer"));
                }
            }
        });
    }

    /** The "download complete" dialog shown for a package. */
    public static void trackShow(Context context, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "download_guide");
        bundle.putString("from_source_s", packageName);
        // The package name is logged as the event's source.
        EventTracker.track(67240565, bundle, true);
    }
}
