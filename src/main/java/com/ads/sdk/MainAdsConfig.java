/*
 * Configuration object for one ad position: it keeps the position passed in and names
 * main_ads_config.prop as its only config file, on top of BaseConfig.
 */
package com.ads.sdk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class MainAdsConfig extends BaseConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int position;
    private static final String[] configFiles = new String[]{"main_ads_config.prop"};

    public MainAdsConfig(Context context, int position) {
        super(context);
        this.position = position;
    }
}
