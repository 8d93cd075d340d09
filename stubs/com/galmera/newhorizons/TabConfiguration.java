// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the colours of the feed's tab strip.
package com.galmera.newhorizons;

public class TabConfiguration {
    int backgroundColor;
    int normalTitleColor;
    int selectedTitleColor;
    int indicatorColor;

    public static class Builder {
        private final TabConfiguration config = new TabConfiguration();

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        public Builder setNormalTitleColor(int color) {
            config.normalTitleColor = color;
            return this;
        }

        public Builder setSelectedTitleColor(int color) {
            config.selectedTitleColor = color;
            return this;
        }

        public Builder setIndicatorColor(int color) {
            config.indicatorColor = color;
            return this;
        }

        public TabConfiguration build() {
            return config;
        }
    }
}
