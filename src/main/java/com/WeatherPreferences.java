/*
 * Keeps one PropertiesStore over the file name "wglobal.prop" and reads the weather host from it
 * under key "sl.weather.host", with an empty string passed as the default. getInstance builds the
 * store once under double-checked locking on the volatile field.
 */
package com;

import android.content.Context;

import com.ads.sdk.PropertiesStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeatherPreferences extends PropertiesStore {

    private static volatile WeatherPreferences instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context appContext;

    private WeatherPreferences(android.content.Context context) {
        super(context, "wglobal.prop");
        // appContext gets whatever the constructor receives, which through getInstance is always
        // the application context.
        this.appContext = context;
    }

    public static WeatherPreferences getInstance(android.content.Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33033, new Class[]{android.content.Context.class}, WeatherPreferences.class);
        if (proxyResult.isSupported) {
            return (WeatherPreferences) proxyResult.result;
        }
        if (instance == null) {
            synchronized (WeatherPreferences.class) {
                if (instance == null) {
                    // Passing the application context means no Activity is retained, and any later
                    // caller's context is ignored.
                    instance = new WeatherPreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getWeatherHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33035, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString("sl.weather.host", "");
    }
}
