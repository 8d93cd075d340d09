// Stand-in for the Hulk ad-mediation SDK's ad interaction listener (repackaged into clean, not served).
package clean;

public interface AdInteractionListener {
    void onAdImpressed();

    void onAdClicked();

    void onAdDismissed();
}
