// Stand-in for the Hulk ad-mediation SDK's native ad loader (obfuscated name i, not served): no ad network is
// linked, so each load ends in the listener's onAdFail with a "no fill" error for the unit asked.
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.sdk.AdLoadError;
import com.ads.sdk.AdLoadInfo;
import com.ads.sdk.NativeAdLoadListener;

public class i {
    private final String unitId;
    private NativeAdLoadListener<h> listener;
    private boolean destroyed;

    public i(Context context, String unitId, String backupUnitId, j_2 options) {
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
}
