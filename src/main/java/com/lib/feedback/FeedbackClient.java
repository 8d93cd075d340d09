/*
 * Sends POST requests to a base URL from FeedbackRequest on OkHttp's asynchronous queue, turns
 * each JSON reply into a result with a per-call parser, and hands it to the callback on the main
 * thread; a bad URL, network error or non-JSON reply gives null.
 */
package com.lib.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import clean.SubmitResult;
import clean.UploadResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the feedback server: POST upload (a JPEG, answered {"code":0,"url":...}) and POST
 * feedback (a form, answered {"code":0}). Both carry the product id, channel and version code.
 */
public class FeedbackClient {

    private interface Parser<T> {
        T parse(JSONObject json);
    }

    /**
     * One client for every instance, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Callbacks are posted here so they run on the main thread rather than on OkHttp's threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final FeedbackRequest request;

    public FeedbackClient(Context context, FeedbackRequest request) {
        this.request = request;
    }

    public void uploadImage(Bitmap bitmap, ResultCallback<UploadResult> callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Code 0 means success and the url field is kept; a missing code reads as -1, so it counts
        // as a failure.
        post("upload", RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()),
                json -> new UploadResult(json.optInt("code", -1) == 0, json.optString("url")), callback);
    }

    public void sendFeedback(String title, String contact, String content, String images, ResultCallback<SubmitResult> callback) {
        FormBody form = new FormBody.Builder()
                .add("title", title).add("contact", contact).add("content", content).add("images", images)
                .build();
        post("feedback", form, json -> new SubmitResult(json.optInt("code", -1) == 0), callback);
    }

    private <T> void post(String path, RequestBody body, Parser<T> parser, ResultCallback<T> callback) {
        // The endpoint pool is used unless it is null or empty, in which case the backup is used;
        // the path is appended with no separator added.
        String endPoint = TextUtils.isEmpty(request.getEndPointPool()) ? request.getBackUpEndPoint() : request.getEndPointPool();
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(endPoint + path)
                    .header("X-Code-Key", request.getCodeKey())
                    .header("X-Pid", String.valueOf(request.getPid()))
                    .header("X-Channel", request.getChannelId())
                    .header("X-Version-Code", request.getVersionCode())
                    .post(body).build();
        } catch (IllegalArgumentException e) {
            // no feedback server set: the URL has no scheme
            deliver(callback, null);
            // No call is enqueued; the null result has already been posted.
            return;
        }
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // The HTTP status is not consulted: any reply whose body is JSON is parsed,
                    // and its code field decides success.
                    deliver(callback, parser.parse(new JSONObject(r.body().string())));
                } catch (JSONException | IOException e) {
                    deliver(callback, null);
                }
            }
        });
    }

    /**
     * Always posts, even from the main thread, so the callback never runs inside the calling
     * method.
     */
    private static <T> void deliver(ResultCallback<T> callback, T result) {
        MAIN.post(() -> callback.onResult(result));
    }
}
