/*
 * Wraps an Android Context in a BaseConfig subclass; the private array names one properties file,
 * and the constructor only forwards the context to the superclass.
 */
package com.ads.sdk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * AppLock 配置，对应 applock_prop.prop 配置文件
 */
public class AppLockPropStore extends BaseConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String[] configFiles = {"applock_prop.prop"};

    public AppLockPropStore(Context context) {
        super(context);
    }
}
