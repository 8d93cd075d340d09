// Stand-in for the ad mediation SDK's native ad loader (obfuscated name; the maker's SDK, not served): no ad loads, each load fails.
package org.lorvaria.mediation.openapi;

import android.content.Context;

import clean.AdError;
import clean.AdLoadListener;
import clean.AdRequestInfo;

public class n {
    private final String placementId;
    private AdLoadListener listener;

    public n(Context context, String placementId, String strategy, o_2 options) {
        this.placementId = placementId;
    }

    public void a(AdLoadListener listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.onAdFail(new AdError("no ad"), new AdRequestInfo(placementId));
        }
    }
}
