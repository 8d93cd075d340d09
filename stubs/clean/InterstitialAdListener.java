// Stand-in for the ad mediation SDK's interstitial load listener (the maker's SDK, not served).
package clean;

import org.lorvaria.mediation.core.base.d;

public interface InterstitialAdListener {
    void onAdLoaded(d baseAd, boolean isPreload);

    void onAdFail(AdError error, AdRequestInfo info);

    void onRealRequest(AdRequestInfo info);
}
