// Stand-in for the maker's Alex common-proxy library (not served): the logging calls of shared libraries, sent to AlexCommonProxy's logger (the app's).
package org.lib.alexcommonproxy;

import android.os.Bundle;

public class ProxyAlexLogger {
    public interface ProxyAlexReporter {
        void logEvent(int eventId, Bundle params);
    }

    /** Event ids of the XAL click and operation records (as SecurityReporter logs them). */
    static final int CLICK = 67262581;
    static final int OPERATION = 67240565;

    public static ProxyAlexReporter getIProxyAlexReporter() {
        return AlexCommonProxy::logEvent;
    }

    public static void logEventStateBoolean(String type, boolean value, boolean important) {
        Bundle params = new Bundle();
        params.putString("name_s", type);
        params.putBoolean("value_b", value);
        params.putBoolean("important_b", important);
        AlexCommonProxy.logNamedEvent("state_boolean", OPERATION, params);
    }

    public static void logSimpleXALClick(String businessType, String xal) {
        Bundle params = new Bundle();
        params.putString("name_s", businessType);
        params.putString("text_s", xal);
        AlexCommonProxy.logNamedEvent("xal_click", CLICK, params);
    }

    public static void logSimpleXALOperAtion(String category, String businessType, String interestedInfo) {
        Bundle params = new Bundle();
        params.putString("category_s", category);
        params.putString("name_s", businessType);
        params.putString("text_s", interestedInfo);
        AlexCommonProxy.logNamedEvent("xal_operation", OPERATION, params);
    }
}
