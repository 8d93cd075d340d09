package com.ads.sdk;

/** Events of a shown full-screen ad. */
public interface InterstitialAdListener {
    void onAdClosed();

    void onAdImpression();

    void onAdClicked();
}
