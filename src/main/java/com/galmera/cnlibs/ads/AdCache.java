package com.galmera.cnlibs.ads;

import java.util.HashMap;
import java.util.Map;

/** One loaded native ad a cache tag, kept until taken. */
public final class AdCache {
    private static final Map<String, INativeAdModel> ADS = new HashMap<>();

    private AdCache() {
    }

    public static synchronized boolean isNotEmpty(String tag) {
        return ADS.containsKey(tag);
    }

    /** Takes the ad kept under the tag; throws if there is none. */
    public static synchronized INativeAdModel getOrThrow(String tag) {
        INativeAdModel ad = ADS.remove(tag);
        if (ad == null) {
            throw new IllegalStateException("no ad cached under " + tag);
        }
        return ad;
    }

    public static synchronized void add(String tag, INativeAdModel ad) {
        ADS.put(tag, ad);
    }
}
