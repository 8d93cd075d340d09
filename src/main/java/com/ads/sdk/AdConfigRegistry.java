package com.ads.sdk;

/**
 * Holds the ad configuration provider the ad code reads from.
 */
public class AdConfigRegistry {
    private static AdConfigProvider provider;

    public static void setProvider(AdConfigProvider configProvider) {
        provider = configProvider;
    }

    public static AdConfigProvider getProvider() {
        return provider;
    }
}
