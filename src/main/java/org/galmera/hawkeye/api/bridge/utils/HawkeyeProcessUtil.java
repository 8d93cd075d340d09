/*
 * Returns the current process name as reported by ProcessUtils.getProcessName.
 */
package org.galmera.hawkeye.api.bridge.utils;

import com.ads.sdk.ProcessUtils;

public class HawkeyeProcessUtil {

    public static String getCurrentProcessName() {
        return ProcessUtils.getProcessName();
    }
}
