package com.ads.sdk;

import android.os.Handler;
import android.os.Looper;

import org.lorvaria.mediation.openapi.RewardAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded videos by slot type, loaded through the ad mediation SDK. The mediation stand-in has no ad
 * network, so every load fails with NO_FILL and no slot holds an ad.
 */
public class RewardAdManager {
    public static final Companion Companion = new Companion();
    private static final RewardAdManager INSTANCE = new RewardAdManager();
    private final Map<Integer, RewardAd> ads = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static final class Companion {
        public RewardAdManager getInstance() {
            return INSTANCE;
        }
    }

    public RewardAd getAd(int type) {
        return ads.get(type);
    }

    public void loadAd(int type, String placement, RewardAdLoadListener listener) {
        main.post(() -> listener.onFailed(AdErrorCode.NO_FILL));
    }
}
