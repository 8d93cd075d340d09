// Stand-in for the maker's Hera crash reporter config (not served): the report URL, the crash listener, and the handler chain's capture setting (off unless a subclass turns it on).
package org.hera.crash;

import com.ads.sdk.CaptureFilter;
import com.ads.sdk.HandlerConfig;

public abstract class CrashConfig implements HandlerConfig {
    private CrashListener listener;

    public abstract String getReportUrl();

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }

    CrashListener getListener() {
        return listener;
    }

    @Override
    public boolean isCaptureEnabled() {
        return false;
    }

    @Override
    public CaptureFilter getCaptureFilter() {
        return null;
    }
}
