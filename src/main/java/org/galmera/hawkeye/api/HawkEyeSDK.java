/*
 * Static entry point the host app calls to configure the locker and query it. init stores the app
 * callback and both clean bridges in HawkEyeSDKInner and fixes the variant to CLEAN. Every other
 * method except the OPPO flag and the Xiaomi check simply forwards to HawkEyeSDKInner, so results
 * depend on whether a plugin callback has been registered there. All state is static and shared
 * across the process.
 */
package org.galmera.hawkeye.api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.norterio.WeatherApi;
import com.norterio.weather.domain.model.city.CityInfo;

import java.util.List;

import me.weishu.reflection.Reflection;

import org.galmera.hawkeye.api.info.ICleanBridge;
import org.galmera.hawkeye.api.info.ICleanJumpBridge;

public class HawkEyeSDK {

    /**
     * Public and static, so it can be changed directly without init; allowOppoShowOtherCard reads
     * it back.
     */
    public static boolean oppoShowOtherCardAllowed;

    /**
     * @param oppoShowOtherCardAllowed 是否允许oppo展示其他卡片
     */
    public static void init(boolean oppoShowOtherCardAllowed, IHawkEyeAppCallBack iHawkEyeLockerCallBack, ICleanBridge bridge, ICleanJumpBridge jumpBridge) {
        HawkEyeSDK.oppoShowOtherCardAllowed = oppoShowOtherCardAllowed;
        // Replaces any callback and bridges set before; passing null clears them, since no null
        // check is made.
        HawkEyeSDKInner.setIHawkEyeAppCallBack(iHawkEyeLockerCallBack);
        HawkEyeSDKInner.setICleanBridge(bridge);
        HawkEyeSDKInner.setICleanJumpBridge(jumpBridge);
        // The variant is always forced to CLEAN here; getting ALBUM takes a later call to
        // HawkEyeSDKInner.setLockerVariantsType.
        HawkEyeSDKInner.setLockerVariantsType(LockerVariantsType.CLEAN);
    }

    /**
     * Convenience overload that leaves the OPPO card flag false.
     */
    public static void init(IHawkEyeAppCallBack iHawkEyeLockerCallBack, ICleanBridge bridge, ICleanJumpBridge jumpBridge) {
        init(false, iHawkEyeLockerCallBack, bridge, jumpBridge);
    }

    public static boolean allowOppoShowOtherCard() {
        return oppoShowOtherCardAllowed;
    }

    public static void setEnabled(boolean enable) {
        HawkEyeSDKInner.setEnabled(enable);
    }

    public static boolean isEnabled() {
        return HawkEyeSDKInner.isEnabled();
    }

    public static boolean isLocked() {
        return HawkEyeSDKInner.isLocked();
    }

    public static void closeLockActivity() {
        HawkEyeSDKInner.closeLockActivity();
    }

    public static void saveCityIdList(Context context, List<CityInfo> cityList) {
        HawkEyeSDKInner.saveCityIdList(context, cityList);
    }

    /**
     * Returns null, not an empty list, when no plugin callback is registered.
     */
    public static List<CityInfo> loadCityList() {
        return HawkEyeSDKInner.loadCityList();
    }

    public static void saveCityIdAndInfo(Context context, CityInfo item) {
        HawkEyeSDKInner.saveCityIdAndInfo(context, item);
    }

    public static WeatherApi getWeatherApi() {
        return HawkEyeSDKInner.getWeatherApi();
    }

    public static boolean allowMoveToFront() {
        return HawkEyeSDKInner.allowMoveToFront();
    }


    /**
     * Receiver names come back as an empty string rather than null when no plugin is registered.
     */
    public static String getUnlockReceiver() {
        return HawkEyeSDKInner.getUnlockReceiver();
    }

    public static String getTaskToBackReceiver() {
        return HawkEyeSDKInner.getTaskToBackReceiver();
    }

    public static String getGalaxyReceiver() {
        return HawkEyeSDKInner.getGalaxyReceiver();
    }

    public static String getCurrentLockerActivityName() {
        return HawkEyeSDKInner.getCurrentLockerActivityName();
    }

    /**
     * Maps to the plugin's setProductEnable rather than its setEnabled.
     */
    public static void setFromCheatingEnabled(boolean isEnabled) {
        HawkEyeSDKInner.setFromCheatingEnabled(isEnabled);
    }

    public static void setCollectBundle(Bundle bundle) {
        HawkEyeSDKInner.setCollectBundle(bundle);
    }

    public static void setPangolinFeedSDKInitStatus(boolean isInit) {
        HawkEyeSDKInner.setPangolinFeedSDKInitStatus(isInit);
    }

    public static void xiaomiReflection(Context context) {
        // The brand match ignores case and covers both Xiaomi and Redmi; on any other brand the
        // method does nothing.
        boolean isBrandXiaoMi = "xiaomi".equalsIgnoreCase(Build.BRAND) || "redmi".equalsIgnoreCase(Build.BRAND);
        if (isBrandXiaoMi) {
            // 反射
            Reflection.unseal(context);
        }
    }
}
