// Stand-in for the Hulk ad-mediation SDK's ad interaction listener (repackaged into clean, not served).
package clean;

import org.lorvaria.mediation.openapi.RewardItem;

public interface AdInteractionListener {
    void onAdImpressed();

    void onAdClicked();

    void onAdDismissed();

    default void onRewarded(RewardItem item) {
    }
}
