package com.ads.sdk;

import org.lorvaria.mediation.openapi.RewardItem;

/** What a shown rewarded video tells. */
public interface RewardAdListener {
    void onAdShown();

    void onRewarded(RewardItem reward);

    void onAdClicked();

    void onAdClosed();
}
