// Stand-in for the maker's "nox" update SDK (not served): update info as the update server describes it.
package com.nox.update;

public class UpdateInfo {
    public String packageName;
    public int versionCode;
    public String title;
    public int flags;
    public String fallbackLink;
    public String category;
    public int rank;
    public String subtitle;
    public String description;
    public String developer;
    public String rating;
    public String iconUrl;
    public String screenshotUrl;
    public String url;
    public String deepLink;
    public String tag;
    public String source;
    public String channel;
    public String trackingCode;
    public long lastUpdateTime;
}
