package com.baselib.utils;

import com.ads.sdk.ConfigReader;

/** The clipboard-clean dialog's cloud settings in clipboard_dialog.prop: daily cap and default switch (1 = on). */
public class ClipboardConfig {

    private static final String PROP = "clipboard_dialog.prop";

    public static int getMaxShowCount() {
        return ConfigReader.getInt(PROP, "max_show_count", 3);
    }

    public static int getDefaultSwitch() {
        return ConfigReader.getInt(PROP, "default_switch", 1);
    }
}
