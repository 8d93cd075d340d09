// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the Kuaishou videos source.
package com.galmera.newhorizons;

/**
 * isEnabled reports the builder's flag, which stays true unless setEnabled(false) was called.
 */
public class KsVideoSourceData extends SourceData {
    String posId;
    String appName;
    boolean autoPlay;
    boolean enabled = true;

    KsVideoSourceData() {
        super("Kuaishou videos");
    }

    @Override
    boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private final KsVideoSourceData data = new KsVideoSourceData();

        public Builder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public Builder setPosId(String posId) {
            data.posId = posId;
            return this;
        }

        public Builder setAppName(String appName) {
            data.appName = appName;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            data.autoPlay = autoPlay;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            data.enabled = enabled;
            return this;
        }

        public KsVideoSourceData build() {
            return data;
        }
    }
}
