/*
 * Decides from stored preferences and config whether the clipboard dialog may be shown. It
 * requires enough time since the last copy, a count under the configured maximum and an enabled
 * switch.
 */
package com;

import android.content.Context;
import android.os.Handler;

import com.baselib.utils.ClipboardConfig;
import com.baselib.utils.TimeUtil;
import com.ads.sdk.PrefsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.notification.scene.SceneSettings;

public class ClipboardDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Handler mainHandler = new Handler();
    private static final Runnable emptyTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
        }
    };

    public static boolean isClipboardDialogNeeded(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29496, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 距离复制的时间不足5分钟，就不弹出
        long clipboard_copy_time = PrefsHelper.getLong(context, "key_clipboard_copy_time", TimeUtil.currentTime());

        int k = PrefsHelper.getInt(context, TimeUtil.getDateKey(), 0);
        boolean clean = PrefsHelper.getBoolean(context, "key_dialog_clipboard_clean", true);

        int maxCount = ClipboardConfig.getMaxShowCount();
        int defaultSwitch = ClipboardConfig.getDefaultSwitch();
        // When scene settings are off, the stored switch is ignored and config decides: clean is
        // true only if defaultSwitch is 1.
        if (!SceneSettings.isEnabled(context)) {
            clean = defaultSwitch == 1;
        }

        // All four must hold: e.g. copied 400000 ms ago with k=2, maxCount 3 and clean true shows
        // the dialog, while a copy 200000 ms ago fails the 300000 ms gap.
        return !(TimeUtil.currentTime() - clipboard_copy_time < 300000 || k >= maxCount || !clean || clipboard_copy_time == 0);
    }

    public static void prepare(Context context) {
    }

}
