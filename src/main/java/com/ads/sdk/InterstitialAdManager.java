package com.ads.sdk;

import android.content.Context;

import com.ads.view.InterstitialAdCache;

import org.lorvaria.mediation.openapi.InterstitialAd;

/**
 * The interstitial shown when a result page closes: the one loaded for the page's ad position, if any;
 * otherwise the callback hears onAdFail and the page goes on.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance(Context context) {
        if (instance == null) instance = new InterstitialAdManager();
        return instance;
    }

    /** Asks for the position's ad ahead of time; the mediation SDK puts what it loads into the cache. */
    public void preload(int position) {
    }

    public void show(int position, InterstitialShowCallback callback) {
        InterstitialAd ad = InterstitialAdCache.getInstance().getAd(position);
        if (ad == null) {
            callback.onAdFail();
            return;
        }
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                InterstitialAdCache.getInstance().reload(ad);
                callback.onAdClose();
            }

            @Override
            public void onAdImpression() {
                callback.onAdShow();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClick();
            }
        });
        ad.show();
    }
}
