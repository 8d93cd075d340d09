package com.galmera.cnlibs.ads;

/** Events of a bound native ad. */
public interface INativeAdBindCallback {
    void onAdImpression(INativeAdModel adModel);

    void onAdClick(INativeAdModel adModel);

    void onAdDismiss(INativeAdModel adModel);
}
