// Stand-in for the ad-guide SDK's entry (not in this version): it is on while the ad mediation SDK is set up and
// the app's ad switch is on.
package com.galmera.hulkadguidesdk;

import org.lorvaria.mediation.openapi.HulkSdk;

public final class HulkAdSdk {
    private HulkAdSdk() {
    }

    public static boolean isEnabled() {
        return HulkSdk.getConfig() != null && HulkSdk.getConfig().isEnabled();
    }
}
