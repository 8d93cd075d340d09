// Stand-in for the maker's Alex analytics server config (not served): the URLs the analytics SDK would upload to.
package org.alex.analytics;

public abstract class AnalyticsServerConfig {
    public abstract String getUploadUrl();

    public abstract String getReportUrl();

    public abstract String getSimpleUrl();
}
