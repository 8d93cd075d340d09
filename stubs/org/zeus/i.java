// Stand-in for the maker's "zeus" network library (obfuscated name, not served): POSTs a request with okhttp and parses the answer.
package org.zeus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.sdk.BodyRequest;
import com.ads.sdk.RequestSink;
import com.ads.sdk.ResponseParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/** POSTs a BodyRequest or GETs a BaseRequest; runs asynchronously, the callback is called on the main thread. */
public class i<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final BodyRequest request;
    private final BaseRequest getRequest;
    private final ResponseParser<T> parser;

    public i(Context context, BodyRequest request, ResponseParser<T> parser) {
        this.request = request;
        this.getRequest = null;
        this.parser = parser;
    }

    public i(Context context, BaseRequest request, ResponseParser<T> parser) {
        this.request = null;
        this.getRequest = request;
        this.parser = parser;
    }

    public void a(final h<T> callback) {
        Request httpRequest;
        try {
            if (getRequest != null) {
                HttpUrl.Builder url = HttpUrl.get(getRequest.getServerUrl()).newBuilder();
                Map<String, String> params = getRequest.getParams();
                if (params != null) {
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        url.addQueryParameter(p.getKey(), p.getValue());
                    }
                }
                httpRequest = new Request.Builder().url(url.build()).tag(getRequest.getRequestName()).get().build();
            } else {
                RequestBody body = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return request.contentType();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        request.writeTo(new RequestSink(sink));
                    }
                };
                httpRequest = new Request.Builder().url(request.getServerUrl()).tag(request.getRequestName()).post(body).build();
            }
        } catch (final Exception e) {
            // e.g. no pay server set: the URL has no scheme.
            fail(callback, e);
            return;
        }
        CLIENT.newCall(httpRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final ParseResult<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = parser.parse(response);
                } catch (Exception e) {
                    fail(callback, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(new k<>(code, result == null ? null : result.data));
                    }
                });
            }
        });
    }

    private void fail(final h<T> callback, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(e);
            }
        });
    }
}
