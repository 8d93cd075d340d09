// Stand-in for the maker's Hera crash reporter config (not served): the report URL and the crash listener.
package org.hera.crash;

public abstract class CrashConfig {
    private CrashListener listener;

    public abstract String getReportUrl();

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }

    CrashListener getListener() {
        return listener;
    }
}
