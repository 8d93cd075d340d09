// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the Pangle news source.
package com.galmera.newhorizons;

public class PangolinNewsSourceData extends SourceData {
    PangolinNewsSourceData() {
        super("Pangle news");
    }

    public static class Builder {
        private final PangolinNewsSourceData data = new PangolinNewsSourceData();

        public Builder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public PangolinNewsSourceData build() {
            return data;
        }
    }
}
