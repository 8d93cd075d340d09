// Stand-in for the maker's "zeus" network library (not served): the request runner under its readable name, as the
// pay screens call it; the same runner as i.
package org.zeus;

import android.content.Context;

import com.ads.sdk.BodyRequest;
import com.ads.sdk.ResponseParser;

public class RequestExecutor<T> extends i<T> {

    public RequestExecutor(Context context, BodyRequest request, ResponseParser<T> parser) {
        super(context, request, parser);
    }

    public RequestExecutor(Context context, BaseRequest request, ResponseParser<T> parser) {
        super(context, request, parser);
    }

    public void execute(RequestCallback<T> callback) {
        a(callback);
    }
}
