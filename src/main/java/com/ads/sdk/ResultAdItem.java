package com.ads.sdk;

import org.lorvaria.mediation.openapi.h;

/** A result-page card that shows a native ad. */
public class ResultAdItem extends ResultGuideItem {
    public static final int TYPE_AD = 100;
    public h nativeAd;

    public ResultAdItem() {
        super(TYPE_AD);
    }
}
