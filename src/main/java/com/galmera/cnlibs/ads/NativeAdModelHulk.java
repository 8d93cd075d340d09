package com.galmera.cnlibs.ads;

import org.lorvaria.mediation.openapi.HulkNativeAd;

/** A native ad of the Hulk mediation SDK, with the slot it was loaded for. */
public class NativeAdModelHulk implements INativeAdModel {
    public final HulkNativeAd ad;
    public final INativeAdConfigProvider config;

    public NativeAdModelHulk(HulkNativeAd ad, INativeAdConfigProvider config) {
        this.ad = ad;
        this.config = config;
    }
}
