// Stand-in for ByteDance AppLog (not served): keeps its config; nothing is collected or sent.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
