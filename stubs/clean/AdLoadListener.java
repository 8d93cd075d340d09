// Stand-in for the ad mediation SDK's native load listener (the maker's SDK, repackaged into clean, not served).
// The app's code holds two versions of it: the obfuscated base ad (d) and HulkNativeAd; each overrides its own.
package clean;

import org.lorvaria.mediation.core.base.BaseAd;
import org.lorvaria.mediation.core.base.d;
import org.lorvaria.mediation.openapi.HulkNativeAd;

public interface AdLoadListener {
    default void onAdLoaded(d baseAd, boolean isPreload) {
    }

    default void onAdLoaded(HulkNativeAd ad, boolean fromCache) {
    }

    default void onAdLoaded(BaseAd ad, boolean fromCache) {
    }

    void onAdFail(AdError error, AdRequestInfo info);

    void onRealRequest(AdRequestInfo info);

    default void onAdFailLast(AdError error) {
    }
}
