/*
 * Process-wide static registry that holds the callbacks, bridges and flags the locker and host app
 * share, and forwards locker commands to the registered plugin callback. Setters overwrite the
 * stored reference with no null checks, and getters return it as is. Every call routed to
 * pluginCallBack is guarded, so until setIHawkEyePluginCallBack runs they do nothing and return
 * false, null or an empty string, depending on the return type. No synchronization or volatile is
 * used, so a field written on one thread has no visibility guarantee on another.
 */
package org.galmera.hawkeye.api;

import android.content.Context;
import android.os.Bundle;

import com.norterio.WeatherApi;
import com.norterio.weather.domain.model.city.CityInfo;

import java.util.List;

import org.galmera.hawkeye.api.info.ICleanBridge;
import org.galmera.hawkeye.api.info.ICleanJumpBridge;
import org.galmera.hawkeye.api.info.IHawkeyeLifeCycleCallBack;
import org.galmera.hawkeye.api.info.IUIElementProvider;

public class HawkEyeSDKInner {

    /**
     * Fields are public as well as exposed by accessors, so direct writes bypass the setters.
     */
    public static IUIElementProvider uiElementProvider;

    public static IHawkEyePluginCallBack pluginCallBack;
    public static IHawkEyeAppCallBack appCallBack;
    public static LockerVariantsType lockerVariantsType;
    public static IHawkeyeLifeCycleCallBack hawkEyeLifeCycle;
    public static ICleanBridge cleanBridge;
    public static ICleanJumpBridge cleanJumpBridge;
    /**
     * Only stored and read back here; false until setPangolinFeedSDKInitStatus is called.
     */
    public static boolean pangolinFeedSDKInitStatus;

    public static void setPangolinFeedSDKInitStatus(boolean isInit) {
        HawkEyeSDKInner.pangolinFeedSDKInitStatus = isInit;
    }

    public static boolean getPangolinFeedSDKInitStatus() {
        return pangolinFeedSDKInitStatus;
    }

    public static void setIUIElementProvider(IUIElementProvider iUIElementProvider) {
        HawkEyeSDKInner.uiElementProvider = iUIElementProvider;
    }

    public static IUIElementProvider getIUIElementProvider() {
        return HawkEyeSDKInner.uiElementProvider;
    }


    /**
     * The only setter here for pluginCallBack; HawkEyeSDK.init does not call it, so it has to be
     * set separately before forwarded calls have any effect.
     */
    public static void setIHawkEyePluginCallBack(IHawkEyePluginCallBack pluginCallBack) {
        HawkEyeSDKInner.pluginCallBack = pluginCallBack;
    }

    public static void setIHawkEyeAppCallBack(IHawkEyeAppCallBack iHawkEyeLockerCallBack) {
        appCallBack = iHawkEyeLockerCallBack;
    }

    public static IHawkEyeAppCallBack getIHawkEyeAppCallBack() {
        return appCallBack;
    }

    public static void setLockerVariantsType(LockerVariantsType lockerVariantsType) {
        HawkEyeSDKInner.lockerVariantsType = lockerVariantsType;
    }

    public static LockerVariantsType getLockerVariantsType() {
        // Null until a setter or HawkEyeSDK.init runs, and init always stores CLEAN.
        return lockerVariantsType;
    }

    public static void setEnabled(boolean enable) {
        // Silently ignored when no plugin is registered, so enabling before registration is lost
        // rather than deferred.
        if (pluginCallBack != null) {
            pluginCallBack.setEnabled(enable);
        }
    }

    public static boolean isEnabled() {
        // Short-circuit evaluation returns false without touching a missing plugin; isLocked and
        // allowMoveToFront use the same pattern.
        return pluginCallBack != null && pluginCallBack.isEnabled();
    }

    public static boolean isLocked() {
        return pluginCallBack != null && pluginCallBack.isLocked();
    }

    public static void closeLockActivity() {
        if (pluginCallBack != null) {
            pluginCallBack.closeLockActivity();
        }
    }

    public static void saveCityIdList(Context context, List<CityInfo> cityList) {
        if (pluginCallBack != null) {
            pluginCallBack.saveCityIdList(context, cityList);
        }
    }

    public static List<CityInfo> loadCityList() {
        // Null means no plugin is registered; callers cannot tell this apart from a plugin that
        // itself returns null.
        return pluginCallBack != null ? pluginCallBack.loadCityList() : null;
    }

    public static void saveCityIdAndInfo(Context context, CityInfo item) {
        if (pluginCallBack != null) {
            pluginCallBack.saveCityIdAndInfo(context, item);
        }
    }

    public static WeatherApi getWeatherApi() {
        return pluginCallBack != null ? pluginCallBack.getWeatherApi() : null;
    }

    public static boolean allowMoveToFront() {
        return pluginCallBack != null && pluginCallBack.allowMoveToFront();
    }

    public static String getUnlockReceiver() {
        // The empty-string fallback lets callers use the result without a null check; with no
        // plugin, this and the three getters below all yield an empty string.
        return pluginCallBack != null ? pluginCallBack.getUnlockReceiver() : "";
    }

    public static String getTaskToBackReceiver() {
        return pluginCallBack != null ? pluginCallBack.getTaskToBackReceiver() : "";
    }

    public static String getGalaxyReceiver() {
        return pluginCallBack != null ? pluginCallBack.getGalaxyReceiver() : "";
    }

    public static String getCurrentLockerActivityName() {
        return pluginCallBack != null ? pluginCallBack.getCurrentLockerActivityName() : "";
    }

    public static void setFromCheatingEnabled(boolean isEnabled) {
        if (pluginCallBack != null) {
            // Delegates under a different name: setFromCheatingEnabled reaches the plugin as
            // setProductEnable.
            pluginCallBack.setProductEnable(isEnabled);
        }
    }

    public static void setCollectBundle(Bundle bundle) {
        if (pluginCallBack != null) {
            pluginCallBack.setCollectBundle(bundle);
        }
    }

    /**
     * The lifecycle, clean and clean-jump holders below only store and return references, with no
     * forwarding or null guards; their getters give null until set.
     */
    public static void setHawkEyeLifeCycle(IHawkeyeLifeCycleCallBack iLockerCallBack) {
        hawkEyeLifeCycle = iLockerCallBack;
    }

    public static IHawkeyeLifeCycleCallBack getHawkEyeLifeCycle() {
        return hawkEyeLifeCycle;
    }

    public static void setICleanBridge(ICleanBridge ICleanBridge) {
        HawkEyeSDKInner.cleanBridge = ICleanBridge;
    }

    public static ICleanBridge getICleanBridge() {
        return cleanBridge;
    }

    public static void setICleanJumpBridge(ICleanJumpBridge ICleanJumpBridge) {
        HawkEyeSDKInner.cleanJumpBridge = ICleanJumpBridge;
    }

    public static ICleanJumpBridge getICleanJumpBridge() {
        return cleanJumpBridge;
    }
}
