// Stand-in for the Hulk ad-mediation SDK's native request options (obfuscated name j, not served).
package org.lorvaria.mediation.openapi;

import com.ads.sdk.NativeAdType;

public class j_2 {
    public final NativeAdType type;
    public final int count, timeoutSeconds;

    j_2(a b) { type = b.type; count = b.count; timeoutSeconds = b.timeoutSeconds; }

    public static class a {
        private final NativeAdType type;
        private int count = 1, timeoutSeconds;

        public a(NativeAdType type) { this.type = type; }

        public a a(int n) { count = n; return this; }

        public a d(int seconds) { timeoutSeconds = seconds; return this; }

        public j_2 a() { return new j_2(this); }
    }
}
