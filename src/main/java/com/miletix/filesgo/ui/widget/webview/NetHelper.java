package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.net.TrafficStats;

public class NetHelper {
    /** Bytes this app has received so far (0 where the count is not kept). */
    public static long getTrafficStamp(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes < 0 ? 0 : bytes;
    }
}
