package com.ads.sdk;

/**
 * Switches for the scene ads: whether they are preloaded and whether they are refreshed.
 */
public class SceneSwitchManager {
    private static final SceneSwitchManager INSTANCE = new SceneSwitchManager();
    private volatile boolean preloadEnabled = true;
    private volatile boolean refreshEnabled = true;

    public static SceneSwitchManager getInstance() {
        return INSTANCE;
    }

    public void setPreloadEnabled(boolean enabled) {
        preloadEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
}
