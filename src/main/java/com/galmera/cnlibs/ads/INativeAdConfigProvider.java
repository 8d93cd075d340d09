package com.galmera.cnlibs.ads;

/** Where and how a native ad slot loads its ad. */
public interface INativeAdConfigProvider {
    String getAdPositionId();

    String getAdStrategy();

    String getAdCacheTag();

    /** 156 or 178: the image's width to a height of 100. */
    int getAdImageAspectRatio();

    boolean isCircularLoad();

    int getAdPositionWidthDp();

    int getScreenMarginDp();
}
