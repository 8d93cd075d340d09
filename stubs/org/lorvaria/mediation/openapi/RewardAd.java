// Stand-in for the maker's ad mediation SDK (not served): a rewarded video. No ad network is here, so none is ever ready.
package org.lorvaria.mediation.openapi;

import com.ads.sdk.RewardAdListener;

import clean.AdInteractionListener;

public class RewardAd {
    private RewardAdListener listener;
    private AdInteractionListener adListener;
    private boolean destroyed;

    public boolean isReady() {
        return false;
    }

    public void setEventListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /** Nothing to show: no video was loaded. */
    public void show() {
    }

    public void show(String source) {
        show();
    }

    public boolean isExpired() {
        return !isReady();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setAdListener(AdInteractionListener adListener) {
        this.adListener = adListener;
    }
}
