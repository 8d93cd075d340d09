/*
 * Turns a download speed into user-facing text. A singleton returns a "speed up" percentage string
 * and a network quality string, both read from resources through AppEnv.getContext(). A speed of
 * exactly 0 gives the no-network or check-network text, and other values split at 10.
 */
package com.ads.sdk;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络速度数据转化输出器
 * 返回格式化处理后的结果
 * 内含一个单例内部类
 */
public class NetworkSpeedFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NetworkSpeedFormatter() {
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, on the first
         * getInstance call, and JVM class initialisation makes that creation thread-safe.
         */
        private final static NetworkSpeedFormatter INSTANCE = new NetworkSpeedFormatter();
    }

    public static NetworkSpeedFormatter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42553, new Class[0], NetworkSpeedFormatter.class);
        if (proxy.isSupported) {
            return (NetworkSpeedFormatter) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    public String getSpeedText(float downloadSpeed, int downloadState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(downloadSpeed), new Integer(downloadState)}, this, changeQuickRedirect, false, 42554, new Class[]{Float.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 用当前时间生成一个浮动值
        int magicNumber = ((int) (System.currentTimeMillis() % 100)) * downloadState / 100 * 3 & 31;
        // The comparison is exact, so only 0 counts as no network; negative speeds fall into the
        // under-10 branch.
        if (downloadSpeed == 0) {
            // 返回无网络状态
            return AppEnv.getContext().getResources().getString(R.string.no_network);
        } else if (downloadSpeed < 10f) {
            // Masking with 21 keeps only the bits for 16, 4 and 1, so speed is one of 0, 1, 4, 5,
            // 16, 17, 20, 21. For example, 12 & 21 = 4, which gives up = 9, so this branch yields
            // 5..26.
            int speed = magicNumber & 21;
            int up = 5 + speed;
            return AppEnv.getContext().getResources().getString(R.string.speed_up_network, "" + up) + "%";
        } else {
            int speed = magicNumber & 21;
            // The same mask gives 10..31 for speeds of 10 or more.
            int up = 10 + speed;
            return AppEnv.getContext().getResources().getString(R.string.speed_up_network, "" + up) + "%";
        }
    }

    public String getQualityText(float downloadSpeed) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(downloadSpeed)}, this, changeQuickRedirect, false, 42555, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The same zero, under-10 and 10-or-more split as getSpeedText; any speed of 10 or more
        // returns network_fine.
        if (downloadSpeed == 0) {
            return AppEnv.getContext().getResources().getString(R.string.check_network_tip);
        } else if (downloadSpeed < 10f) {
            return AppEnv.getContext().getResources().getString(R.string.network_good);
        } else if (downloadSpeed >= 10f && downloadSpeed < 50f) {
            return AppEnv.getContext().getResources().getString(R.string.network_fine);
        }
        return AppEnv.getContext().getResources().getString(R.string.network_fine);
    }
}
