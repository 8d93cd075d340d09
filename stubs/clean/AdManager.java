// Stand-in for the ad mediation SDK's reward-ad cache (the maker's SDK, repackaged into clean, not served): no ad
// network is here, so a preload fills no slot and each caller takes its "no ad" path.
package clean;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.lorvaria.mediation.openapi.RewardAd;

public final class AdManager {
    private static final Map<String, RewardAd> LOADED = new HashMap<>();

    /** Asks the ad networks for a video; none is here to answer. */
    public static void preload(Context context, String unitId, String placementId) {
    }

    public static RewardAd getRewardAd(String unitId) {
        return LOADED.get(unitId);
    }

    public static void onAdShown(String unitId, RewardAd ad) {
        LOADED.remove(unitId, ad);
    }
}
