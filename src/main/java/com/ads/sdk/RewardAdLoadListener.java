package com.ads.sdk;

import org.lorvaria.mediation.openapi.RewardAd;

/** The end of a rewarded-video load. */
public interface RewardAdLoadListener {
    void onLoadFailed(AdErrorCode errorCode, AdErrorDetail detail);

    void onLoadSuccess(RewardAd ad, boolean cached);

    void onFailed(AdErrorCode errorCode);
}
