// Stand-in for the Hulk ad-mediation SDK's native load listener (repackaged into clean, not served).
package clean;

import org.lorvaria.mediation.openapi.HulkNativeAd;

public interface AdLoadListener {
    void onRealRequest(AdRequestInfo adRequestInfo);

    void onAdLoaded(HulkNativeAd ad, boolean fromCache);

    void onAdFail(AdError adError, AdRequestInfo adRequestInfo);

    void onAdFailLast(AdError adError);
}
