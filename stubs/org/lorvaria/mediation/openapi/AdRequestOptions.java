// Stand-in for the Hulk ad-mediation SDK's request options (not served): keeps what the slot asks for.
package org.lorvaria.mediation.openapi;

import clean.AdTypes;

public class AdRequestOptions {
    public final AdTypes adType;
    public final int count;
    public final boolean circularLoad;
    public final int screenMarginDp;
    public final int widthDp;

    private AdRequestOptions(Builder builder) {
        adType = builder.adType;
        count = builder.count;
        circularLoad = builder.circularLoad;
        screenMarginDp = builder.screenMarginDp;
        widthDp = builder.widthDp;
    }

    public static class Builder {
        private final AdTypes adType;
        private int count = 1;
        private boolean circularLoad;
        private int screenMarginDp;
        private int widthDp;

        public Builder(AdTypes adType) {
            this.adType = adType;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setCircularLoad(boolean circularLoad) {
            this.circularLoad = circularLoad;
            return this;
        }

        public Builder setScreenMarginDp(int screenMarginDp) {
            this.screenMarginDp = screenMarginDp;
            return this;
        }

        public Builder setWidthDp(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        public AdRequestOptions build() {
            return new AdRequestOptions(this);
        }
    }
}
