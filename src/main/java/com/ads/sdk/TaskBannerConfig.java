package com.ads.sdk;

/** The banner above the task list: its picture (a drawable, or a URL) and whether it shows. */
public interface TaskBannerConfig {
    float getAspectRatio();

    int getBackgroundRes();

    int getCornerRadius();

    String getImageUrl();

    boolean isEnabled();
}
