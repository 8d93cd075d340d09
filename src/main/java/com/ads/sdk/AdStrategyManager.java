package com.ads.sdk;

/**
 * Ad strategy holder; refresh() is called at start-up (in the background) and notes when it last ran.
 */
public class AdStrategyManager {
    private static final AdStrategyManager INSTANCE = new AdStrategyManager();
    private long lastRefreshTime;

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
