// Stand-in for the Hulk ad-mediation SDK's native ad loader (obfuscated name i, not served): no ad network is
// linked, so each load ends in the listener's onAdFail with a "no fill" error for the unit asked.
// Another build of the SDK (PictureCompressResultActivity's) names its interstitial ad i: its load (j) fails the same way.
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import clean.AdError;
import clean.AdRequestInfo;
import clean.InterstitialActionListener;
import clean.InterstitialAdListener;

import com.ads.sdk.AdLoadError;
import com.ads.sdk.AdLoadInfo;
import com.ads.sdk.NativeAdLoadListener;

import org.lorvaria.mediation.core.base.d;

public class i extends d {
    private final String unitId;
    private NativeAdLoadListener<h> listener;
    private InterstitialAdListener interstitialListener;
    private boolean destroyed;

    public i(Context context, String unitId, String backupUnitId, j_2 options) {
        this.unitId = unitId;
    }

    public i(Context context, String unitId, String backupUnitId, k options) {
        this.unitId = unitId;
    }

    public void a(NativeAdLoadListener<h> l) { listener = l; }

    /** Loads: answers on the main thread that no ad filled. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            AdLoadInfo info = new AdLoadInfo();
            info.unitId = unitId;
            listener.onAdFail(info, new AdLoadError("hulk", "4001", "no fill", unitId));
        });
    }

    public void d() { destroyed = true; listener = null; }

    public void a(InterstitialAdListener l) { interstitialListener = l; }

    /** Loads the interstitial: no ad comes. */
    public void j() {
        if (interstitialListener != null) {
            interstitialListener.onAdFail(new AdError("no fill"), new AdRequestInfo(unitId));
        }
    }

    /** The loaded ad's data: none. */
    public Object q() { return null; }

    public void a(h binder) { }

    public void a(InterstitialActionListener l) { }

    /** Destroys the interstitial. */
    public void m() { interstitialListener = null; }
}
