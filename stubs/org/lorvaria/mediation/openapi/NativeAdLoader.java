// Stand-in for the Hulk ad-mediation SDK's native ad loader (not served): no ad network is loaded, so each
// load ends on the main thread in the listener's failure callbacks.
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import clean.AdError;
import clean.AdLoadListener;
import clean.AdRequestInfo;

public class NativeAdLoader {
    private final String positionId;
    private final String strategy;
    private AdLoadListener listener;
    private boolean loading;

    public NativeAdLoader(Context context, String positionId, String strategy, AdRequestOptions options) {
        this.positionId = positionId;
        this.strategy = strategy;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            AdRequestInfo info = new AdRequestInfo(positionId, strategy);
            AdError error = new AdError(-1, "no ad network");
            if (listener != null) {
                listener.onRealRequest(info);
                listener.onAdFail(error, info);
                listener.onAdFailLast(error);
            }
        });
    }
}
