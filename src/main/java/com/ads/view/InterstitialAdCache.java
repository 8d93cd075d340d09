package com.ads.view;

import org.lorvaria.mediation.openapi.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/** Loaded interstitials by interaction type (700 junk ... 706); the mediation SDK fills it. */
public class InterstitialAdCache {
    private static final InterstitialAdCache INSTANCE = new InterstitialAdCache();
    private final Map<Integer, InterstitialAd> ads = new HashMap<>();

    public static InterstitialAdCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(int type, InterstitialAd ad) {
        ads.put(type, ad);
    }

    public synchronized InterstitialAd getAd(int type) {
        return ads.get(type);
    }

    /** Drops a used ad, so the next request for its type waits for a new one. */
    public synchronized void reload(InterstitialAd ad) {
        ads.values().remove(ad);
    }
}
