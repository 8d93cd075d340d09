// Stand-in for the maker's Hulk ad-mediation SDK options (not served): holds the adapter lists, app name, ad switch and load timeout.
package org.lorvaria.mediation.openapi;

import java.util.List;

public class HulkOptions {
    public interface AdSwitch {
        boolean isEnabled();
    }

    private final List<String> primaryAdapters;
    private final List<String> secondaryAdapters;
    private final String appName;
    private final AdSwitch adSwitch;
    private final int loadTimeout;

    private HulkOptions(Builder builder) {
        primaryAdapters = builder.primaryAdapters;
        secondaryAdapters = builder.secondaryAdapters;
        appName = builder.appName;
        adSwitch = builder.adSwitch;
        loadTimeout = builder.loadTimeout;
    }

    public String getAppName() {
        return appName;
    }

    /** Ads are on while the app's switch says so (on without a switch). */
    public boolean isEnabled() {
        return adSwitch == null || adSwitch.isEnabled();
    }

    public static class Builder {
        private List<String> primaryAdapters;
        private List<String> secondaryAdapters;
        private String appName;
        private AdSwitch adSwitch;
        private int loadTimeout;

        public Builder setPrimaryAdapters(List<String> adapters) {
            primaryAdapters = adapters;
            return this;
        }

        public Builder setSecondaryAdapters(List<String> adapters) {
            secondaryAdapters = adapters;
            return this;
        }

        public Builder setAppName(String name) {
            appName = name;
            return this;
        }

        public Builder setAdSwitch(AdSwitch adSwitch) {
            this.adSwitch = adSwitch;
            return this;
        }

        public Builder setLoadTimeout(int seconds) {
            loadTimeout = seconds;
            return this;
        }

        public HulkOptions build() {
            return new HulkOptions(this);
        }
    }
}
