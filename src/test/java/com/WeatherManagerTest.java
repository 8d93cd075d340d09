/*
 * Checks that WeatherManager cannot be built until wglobal.prop supplies sl.weather.host. After
 * that delivery it is a singleton that shares the WeatherClient instance. CityIdPreferences
 * round-trips strings and longs through the lw_city_id preferences file.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.norterio.WeatherClient;
import com.norterio.weather.domain.error.ErrorMessages;
import com.norterio.weather.domain.error.WeatherException;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weatherClientNeedsTheHostFromWglobalPropAndCityIdsAreStored() throws Exception {
        // Before any cloud file arrives, getInstance throws WeatherException with the
        // init-URL-null message, so the delivery below has to come first.
        try {
            WeatherManager.getInstance(app);
            fail("no sl.weather.host in wglobal.prop");
        } catch (WeatherException e) {
            assertEquals(ErrorMessages.initUrlNullMsg, e.getMessage());
        }
        CloudConfig.deliverFile(app, "wglobal.prop", "sl.weather.host=http://127.0.0.1:8080\n");
        WeatherManager manager = WeatherManager.getInstance(app);
        // The manager hands out the same client object that WeatherClient.getInstance returns, not
        // a separate one.
        assertSame(WeatherClient.getInstance(), manager.getWeatherClient());
        assertSame(manager, WeatherManager.getInstance(app));

        CityIdPreferences.setCityString(app, "city_id", "101010100");
        CityIdPreferences.setCityLong(app, "city_time", 42L);
        assertEquals("101010100", CityIdPreferences.getCityString(app, "city_id", ""));
        assertEquals(42L, CityIdPreferences.getCityLong(app, "city_time", 0L));
        // Reading the raw preferences shows where the value is stored, beyond the getters agreeing
        // with the setters.
        assertEquals("101010100", app.getSharedPreferences("lw_city_id", Context.MODE_PRIVATE).getString("city_id", null));
    }
}
