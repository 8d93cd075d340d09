// Stand-in for the ad mediation SDK's interstitial request options (obfuscated name; the maker's SDK, not served).
package org.lorvaria.mediation.openapi;

import clean.AdTypes;

public class k {
    public final AdTypes adType;

    k(AdTypes adType) {
        this.adType = adType;
    }

    public static class a {
        private final AdTypes adType;

        public a(AdTypes adType) {
            this.adType = adType;
        }

        public a a(boolean value) {
            return this;
        }

        public k a() {
            return new k(adType);
        }
    }
}
