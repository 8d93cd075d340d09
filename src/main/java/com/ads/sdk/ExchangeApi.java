/*
 * exchangeGoods first gets the device id, which becomes the userId. post then builds the JSON
 * request and enqueues it on a shared OkHttp client. Each outcome, whether the request fails to
 * build, the network call fails or an answer is parsed, is posted to the main-thread handler, so
 * the callback runs on the main thread.
 */
package com.ads.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Exchanges the user's coins for goods on the maker's pay server: POST {userId, goodsId} to
 * PayConfig.getBaseUrl() + "v1/exchange"; the answer is {code, msg, data: {reward}}, code 0 on success.
 */
public class ExchangeApi {
    /**
     * A single client is shared by all exchanges, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void exchangeGoods(int goodsId, ExchangeCallback callback) {
        DeviceIdLoader.loadDeviceId(AppEnv.getContext(), id -> post(id, goodsId, callback));
    }

    private static void post(String userId, int goodsId, ExchangeCallback callback) {
        Request request;
        try {
            String body = new JSONObject().put("userId", userId).put("goodsId", goodsId).toString();
            request = new Request.Builder().url(PayConfig.getBaseUrl() + "v1/exchange")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        } catch (Exception e) {
            // no pay server set: the URL has no scheme
            MAIN.post(() -> callback.onFailure(-1, e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                String message;
                String reward = null;
                // try-with-resources closes the response in every case, including when parsing
                // throws.
                try (Response r = response) {
                    JSONObject json = new JSONObject(r.body().string());
                    code = json.getInt("code");
                    message = json.optString("msg");
                    // The reward is read only on success. A success answer without data.reward
                    // throws, and the exchange becomes a -1 failure.
                    if (code == 0) {
                        reward = json.getJSONObject("data").getString("reward");
                    }
                } catch (Exception e) {
                    code = -1;
                    message = e.getMessage();
                }
                // These are effectively final copies, because the lambda below cannot capture the
                // reassigned code and message.
                int failCode = code;
                String failMessage = message;
                String result = reward;
                MAIN.post(() -> {
                    // Only code 0 counts as success. For example, a server code of 4107, or the -1
                    // from a parse error, goes to onFailure with its message.
                    if (failCode == 0) {
                        callback.onSuccess(new ExchangeSuccess(result));
                    } else {
                        callback.onFailure(failCode, failMessage);
                    }
                });
            }
        });
    }
}
