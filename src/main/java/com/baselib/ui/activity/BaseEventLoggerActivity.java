/*
 * Adds page logging to BaseActivity: onPageCreated reports the page when a subclass enables
 * logging, and logPageStart and logPageStop bracket a visit, the stop reporting the time since the
 * start. Every report carries the source name read from the launching intent.
 */
package com.baselib.ui.activity;

import com.ads.sdk.SecurityReporter;
import com.ads.sdk.StatisticConstants;

/** Base of the screens that log their page start and stop and the source they were opened from. */
public class BaseEventLoggerActivity extends BaseActivity {
    /**
     * Set only by logPageStart; logPageStop measures from it, so it must follow a start.
     */
    private long pageStartTime;

    public boolean shouldApplyTheme() {
        return true;
    }

    public boolean needsDefaultAnimation() {
        return true;
    }

    public boolean isLogEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public String getGuideFeatureName() {
        return null;
    }

    public String getLogPageName() {
        return getClass().getSimpleName();
    }

    public String getResultTitle() {
        return null;
    }

    public String getFromSourceName() {
        // Null when there is no intent or it lacks the source extra.
        return getIntent() == null ? null : getIntent().getStringExtra(StatisticConstants.KEY_FROM_SOURCE);
    }

    /** Called once the page's views are set up. */
    public void onPageCreated() {
        // isLogEnabled is false here, so nothing is reported unless a subclass turns it on.
        if (isLogEnabled()) SecurityReporter.reportResultPage(getFromSourceName(), getLogPageName());
    }

    public void logPageStart(String page, String type, String tag, String text) {
        pageStartTime = System.currentTimeMillis();
        SecurityReporter.reportSourceEvent(getFromSourceName(), page, tag);
    }

    public void logPageStop(String page, String tag) {
        // Start at 10 000 ms and stop at 12 500 ms reports 2 500 ms.
        SecurityReporter.reportDuration(page, tag, getFromSourceName(), System.currentTimeMillis() - pageStartTime);
    }
}
