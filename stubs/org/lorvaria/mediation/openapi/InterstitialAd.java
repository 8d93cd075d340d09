// Stand-in for the Hulk ad-mediation SDK's interstitial ad (not served). The stand-in loads none, so no
// InterstitialAd is ever made; the members are the ones the app calls on a loaded one.
package org.lorvaria.mediation.openapi;

import com.ads.sdk.InterstitialAdListener;

public class InterstitialAd {
    private h adData;
    private String adCode, placementId, sourceName;
    private int backgroundColorRes;
    private AdViewBinder binder;
    private InterstitialAdListener listener;

    public h getAdType() { return adData; }

    public void setBackgroundColorRes(int colorRes) { backgroundColorRes = colorRes; }

    public void bindView(AdViewBinder viewBinder) { binder = viewBinder; }

    public String getAdCode() { return adCode; }

    public String getTitle() { return adData.l(); }

    public String getPlacementId() { return placementId; }

    public String getSourceName() { return sourceName; }

    public void setAdListener(InterstitialAdListener l) { listener = l; }

    /** Nothing to draw in the stand-in: the ad counts as seen at once. */
    public void show() { if (listener != null) listener.onAdImpression(); }
}
