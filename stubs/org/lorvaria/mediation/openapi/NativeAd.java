// Stand-in for the maker's ad mediation SDK (not served): a loaded native ad, good until its expiry time.
package org.lorvaria.mediation.openapi;

import org.lorvaria.mediation.core.base.BaseAd;

public class NativeAd extends BaseAd {
    private final long expireAt;

    public NativeAd(long expireAt) {
        this.expireAt = expireAt;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireAt;
    }
}
