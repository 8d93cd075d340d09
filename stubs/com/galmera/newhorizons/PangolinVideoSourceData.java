// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the Pangle videos source.
package com.galmera.newhorizons;

public class PangolinVideoSourceData extends SourceData {
    PangolinVideoSourceData() {
        super("Pangle videos");
    }

    public static class Builder {
        private final PangolinVideoSourceData data = new PangolinVideoSourceData();

        public Builder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public PangolinVideoSourceData build() {
            return data;
        }
    }
}
