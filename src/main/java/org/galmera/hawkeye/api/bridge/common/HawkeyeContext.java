/*
 * Static facade over AppContext: each getter forwards to the matching AppContext method with
 * unchanged arguments, covering app identity, contexts, client id, first launcher use time and
 * per-file cloud properties. registerCloudFileUpdateListener adapts a Hawkeye listener into
 * AppContext's callback, so callers never depend on AppContext types.
 */
package org.galmera.hawkeye.api.bridge.common;

import android.app.Application;
import android.content.Context;

import clean.AppContext;

import org.galmera.hawkeye.api.bridge.callback.HawkeyeCloudFileUpdateListener;

public class HawkeyeContext {

    public static int getAppIconResId() {
        return AppContext.getAppIconResId();
    }

    public static String getAppName() {
        return AppContext.getAppName();
    }

    public static Application getApplicationContext() {
        return AppContext.getApplicationContext();
    }

    public static String getClientId() {
        return AppContext.getClientId();
    }

    /**
     * Looks up key in the named cloud properties file; def is passed through to AppContext as the
     * default.
     */
    public static String getCloudPropFileAttribute(String file, String key, String def) {
        return AppContext.getCloudPropFileAttribute(file, key, def);
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static long getFirstUseLauncherTime() {
        return AppContext.getFirstUseLauncherTime();
    }

    public static void registerCloudFileUpdateListener(final HawkeyeCloudFileUpdateListener updateListener, String... tag) {
        AppContext.registerCloudFileUpdateListener(new AppContext.CloudFileUpdatedCallback() {
            @Override
            public void onCloudFileUpdated(String s) {
                // A null listener still gets a registered wrapper, which then ignores every
                // update.
                if (updateListener != null) {
                    updateListener.onCloudFileUpdated(s);
                }
            }
        }, tag);
    }
}
