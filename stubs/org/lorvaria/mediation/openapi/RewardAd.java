// Stand-in for the maker's ad mediation SDK (not served): a rewarded video. No ad network is here, so none is ever ready.
package org.lorvaria.mediation.openapi;

import com.ads.sdk.RewardAdListener;

public class RewardAd {
    private RewardAdListener listener;

    public boolean isReady() {
        return false;
    }

    public void setEventListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /** Nothing to show: no video was loaded. */
    public void show() {
    }
}
