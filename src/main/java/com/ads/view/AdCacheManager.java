package com.ads.view;

import com.ads.sdk.GuideStatistics;
import com.miletix.filesgo.ui.result.ResultPageHelper;

import org.lorvaria.mediation.openapi.f;
import org.lorvaria.mediation.openapi.h;

import java.util.HashMap;
import java.util.Map;

/** The result pages' ads: loaded interaction ads by type, native ads by result type, and their unit ids. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<Integer, f> interactionAds = new HashMap<>();
    private final Map<Integer, h> nativeAds = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized f getInteractionAd(int interactionType) {
        return interactionAds.get(interactionType);
    }

    public synchronized void releaseInteractionAd(f ad) {
        interactionAds.values().remove(ad);
    }

    /** A native ad loaded ahead for this result type, taken out of the cache. */
    public synchronized h getCachedNativeAd(int resultType) {
        return nativeAds.remove(resultType);
    }

    /** Leaving a result page drops what was loaded for it. */
    public synchronized void onResultBack(int resultType) {
        nativeAds.remove(resultType);
    }

    public String getDefaultUnitId(int resultType) {
        return "result_native_" + PositionHelper.getPosition(resultType);
    }

    public String getUnitIdKey(int resultType) {
        return "unit_id_" + resultType;
    }

    public String getDefaultBackupUnitId(int resultType) {
        return "result_native_backup_" + PositionHelper.getPosition(resultType);
    }

    public String getBackupUnitIdKey(int resultType) {
        return "backup_unit_id_" + resultType;
    }

    /** Logs a native ad's load result: what filled (title and text), or the error's source and message. */
    public static void reportAdResult(int resultType, String unitId, String title, String desc, String img, String link) {
        GuideStatistics.logAdEvent("ResultPage", ResultPageHelper.getSourceName(resultType), title, desc, unitId);
    }

    public static void reportAdSourceResult(int resultType, String unitId, String source, String message, String code) {
        reportAdResult(resultType, unitId, source, message, null, code);
    }
}
