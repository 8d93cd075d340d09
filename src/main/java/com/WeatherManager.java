/*
 * Lazily creates one process-wide WeatherManager. Its constructor initialises the WeatherClient
 * singleton with the application context, the host read from WeatherPreferences and a BasicModel
 * built from the device id. Callers then reach that client through getWeatherClient; the context
 * given to getInstance matters only on the first call.
 */
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.sdk.DeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.norterio.WeatherClient;
import com.norterio.weather.domain.model.BasicModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Weather manager, singleton
 */
public class WeatherManager {

    private static volatile WeatherManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context appContext;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private final AtomicBoolean failed = new AtomicBoolean(false);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeatherClient weatherClient;

    private WeatherManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity
        // passed in.
        appContext = context.getApplicationContext();
        weatherClient = WeatherClient.getInstance();
        String endHost = WeatherPreferences.getInstance(appContext).getWeatherHost();
        String deviceId = DeviceInfo.getDeviceId();
        weatherClient.init(context.getApplicationContext(), endHost, new BasicModel(deviceId));
    }

    public static WeatherManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32887, new Class[]{Context.class}, WeatherManager.class);
        if (proxyResult.isSupported) {
            return (WeatherManager) proxyResult.result;
        }
        // The outer check skips locking once built; the inner one, under the class lock, stops two
        // threads that both saw null from constructing twice and initialising the client twice.
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager(context);
                }
            }
        }
        return instance;
    }

    public WeatherClient getWeatherClient() {
        return weatherClient;
    }
}
