// Stand-in for the ad mediation SDK's interstitial action listener (the maker's SDK, not served).
package clean;

public interface InterstitialActionListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdImpressed();
}
