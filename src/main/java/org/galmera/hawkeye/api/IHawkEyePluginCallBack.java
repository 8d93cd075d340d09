/*
 * Contract the locker plugin implements; HawkEyeSDKInner forwards each SDK call to it after a null
 * check and supplies false, null or empty-string defaults when it is absent.
 */
package org.galmera.hawkeye.api;

import android.content.Context;
import android.os.Bundle;

import com.norterio.WeatherApi;
import com.norterio.weather.domain.model.city.CityInfo;

import java.util.List;

public interface IHawkEyePluginCallBack {

    void setEnabled(boolean enabled);

    boolean isEnabled();

    boolean isLocked();

    void closeLockActivity();

    void saveCityIdList(Context context, List<CityInfo> cityList);

    List<CityInfo> loadCityList();

    void saveCityIdAndInfo(Context context, CityInfo item);

    WeatherApi getWeatherApi();

    boolean allowMoveToFront();

    String getUnlockReceiver();

    String getTaskToBackReceiver();

    String getGalaxyReceiver();

    String getCurrentLockerActivityName();

    /**
     * Reached through HawkEyeSDK.setFromCheatingEnabled.
     */
    void setProductEnable(boolean isEnabled);

    void setCollectBundle(Bundle bundle);
}
