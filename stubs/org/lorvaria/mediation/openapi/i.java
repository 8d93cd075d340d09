// Stand-in for the ad mediation SDK's interstitial ad (obfuscated name; the maker's SDK, not served): no ad loads, each load fails.
package org.lorvaria.mediation.openapi;

import android.content.Context;

import clean.AdError;
import clean.AdRequestInfo;
import clean.InterstitialActionListener;
import clean.InterstitialAdListener;

import org.lorvaria.mediation.core.base.d;

public class i extends d {
    private final String placementId;
    private InterstitialAdListener listener;

    public i(Context context, String placementId, String strategy, k options) {
        this.placementId = placementId;
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: no ad comes. */
    public void j() {
        if (listener != null) {
            listener.onAdFail(new AdError("no ad"), new AdRequestInfo(placementId));
        }
    }

    /** The loaded ad's data: none. */
    public Object q() {
        return null;
    }

    public void a(h binder) {
    }

    public void a(InterstitialActionListener listener) {
    }

    /** Destroys the ad. */
    public void m() {
        listener = null;
    }
}
