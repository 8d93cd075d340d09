// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the Baidu news source.
package com.galmera.newhorizons;

public class BaiduNewsSourceData extends SourceData {
    String posId;

    BaiduNewsSourceData() {
        super("Baidu news");
    }

    public static class Builder {
        private final BaiduNewsSourceData data = new BaiduNewsSourceData();

        public Builder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public Builder setPosId(String posId) {
            data.posId = posId;
            return this;
        }

        public BaiduNewsSourceData build() {
            return data;
        }
    }
}
