/*
 * Stores and reads per-key string and long values under the single preference name "lw_city_id",
 * handing every call to SpHelper with that name fixed. Each method first offers its arguments to
 * the patch proxy. When the proxy reports the call as supported, the patched result is returned,
 * or for a setter nothing more is done, and SpHelper is never reached.
 */
package com;

import android.content.Context;

import com.ads.sdk.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CityIdPreferences {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setCityString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 32618, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpHelper.putString(context, "lw_city_id", key, value);
    }

    public static String getCityString(Context context, String key, String defaultValue) {
        // A patched getter's result comes back as Object and is cast to the declared return type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 32619, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SpHelper.getString(context, "lw_city_id", key, defaultValue);
    }

    public static long getCityLong(Context context, String key, long defaultValue) {
        // The long default is boxed because the proxy takes an Object array, while Long.TYPE in
        // the class array records the primitive parameter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 32620, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return SpHelper.getLong(context, "lw_city_id", key, defaultValue);
    }

    public static void setCityLong(Context context, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 32621, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpHelper.putLong(context, "lw_city_id", key, value);
    }
}
