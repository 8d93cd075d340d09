package clean;

import android.os.Bundle;

import com.galmera.hulkadguidesdk.bean.CoinsReward;

import org.alex.analytics.AnalyticsLogger;

/** The ad-guide screens' events, to the analytics logger: 67240565 shows, 67262581 clicks. */
public final class EventTracker {
    private static final int EVENT_SHOW = 67240565;
    private static final int EVENT_CLICK = 67262581;
    private static final AnalyticsLogger LOGGER = AnalyticsLogger.getLogger("ares");

    private EventTracker() {
    }

    /** immediately: the maker's logger sends at once rather than batched; this logger has no batch. */
    public static void track(int eventId, Bundle params, boolean immediately) {
        LOGGER.logEvent(eventId, params);
    }

    /** A click in the earning guide dialog. */
    public static void trackEvent(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "ad_guide");
        bundle.putString("type_s", action);
        track(EVENT_CLICK, bundle, true);
    }

    /** The earning guide dialog shown. */
    public static void trackShow() {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "ad_guide");
        track(EVENT_SHOW, bundle, true);
    }

    /** A click in the downloaded or installed dialog, with the rewards it offered. */
    public static void logClick(String action, CoinsReward reward, CoinsReward nextReward, String packageName, String adPositionId) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "guide_dialog");
        bundle.putString("type_s", action);
        bundle.putString("text_s", reward != null ? String.valueOf(reward.getCoinsOptional().or(0)) : "");
        bundle.putString("style_s", nextReward != null ? String.valueOf(nextReward.getCoinsOptional().or(0)) : "");
        bundle.putString("from_source_s", packageName);
        bundle.putString("flag_s", adPositionId);
        track(EVENT_CLICK, bundle, true);
    }

    /** The downloaded or installed dialog shown in an ad session. */
    public static void logShow(GuideEventType type, String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", type == GuideEventType.DOWNLOAD ? "downloaded_dialog" : "installed_dialog");
        bundle.putString("flag_s", sessionId);
        track(EVENT_SHOW, bundle, true);
    }
}
