// Stand-in for the ad mediation SDK's native request options (obfuscated name; the maker's SDK, not served).
package org.lorvaria.mediation.openapi;

import clean.AdTypes;

public class o_2 {
    public final AdTypes adType;

    o_2(AdTypes adType) {
        this.adType = adType;
    }

    public static class a {
        private final AdTypes adType;

        public a(AdTypes adType) {
            this.adType = adType;
        }

        public a a(int value) {
            return this;
        }

        public a d(int value) {
            return this;
        }

        public o_2 a() {
            return new o_2(adType);
        }
    }
}
