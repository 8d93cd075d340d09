package com.ads.sdk;

/** What became of a request to show the interstitial of a position. */
public interface InterstitialShowCallback {
    void onAdClose();

    void onAdFail();

    void onAdShow();

    void onAdClick();
}
