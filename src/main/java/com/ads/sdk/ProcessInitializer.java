package com.ads.sdk;

import android.os.Build;
import android.webkit.WebView;

/**
 * Per-process set-up run at the start of App.onCreate. From API 28 a WebView data directory can
 * serve only one process, so each non-main process gets its own directory suffix.
 */
public class ProcessInitializer {

    public static void init() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        String processName = ProcessUtils.getProcessName();
        if (!processName.equals(AppEnv.getContext().getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
