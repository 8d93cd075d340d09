// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the Baidu videos source.
package com.galmera.newhorizons;

public class BaiduVideoSourceData extends SourceData {
    String posId;

    BaiduVideoSourceData() {
        super("Baidu videos");
    }

    public static class Builder {
        private final BaiduVideoSourceData data = new BaiduVideoSourceData();

        public Builder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public Builder setPosId(String posId) {
            data.posId = posId;
            return this;
        }

        public BaiduVideoSourceData build() {
            return data;
        }
    }
}
