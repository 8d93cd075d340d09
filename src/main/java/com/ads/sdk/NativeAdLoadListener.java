package com.ads.sdk;

/** Outcome of a native ad load. */
public interface NativeAdLoadListener<T> {
    void onAdLoaded(T ad, boolean fromCache);

    void onAdFail(AdLoadInfo info, AdLoadError error);

    void onSourceFail(AdLoadError error);
}
