/*
 * Reports whether the device currently has a network connection by delegating to
 * NetworkUtils.isConnected.
 */
package org.galmera.hawkeye.api.bridge.net;

import android.content.Context;

import org.interlaken.common.net.NetworkUtils;

public class HawkeyeNetworkInfoUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
