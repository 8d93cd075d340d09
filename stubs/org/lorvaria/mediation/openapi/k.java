// Stand-in for the ad mediation SDK's interstitial request options (obfuscated name; the maker's SDK, not served).
package org.lorvaria.mediation.openapi;

public class k {
    public final int adType;

    k(int adType) {
        this.adType = adType;
    }

    public static class a {
        private final int adType;

        public a(int adType) {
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
