// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): one content source, shown as one tab.
package com.galmera.newhorizons;

public abstract class SourceData {
    final String title;
    String appId;

    SourceData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getAppId() {
        return appId;
    }

    boolean isEnabled() {
        return true;
    }
}
