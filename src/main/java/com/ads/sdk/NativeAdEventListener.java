package com.ads.sdk;

/** Clicks and impressions of a native ad. */
public interface NativeAdEventListener {
    void onAdClicked();

    void onAdImpressed();
}
