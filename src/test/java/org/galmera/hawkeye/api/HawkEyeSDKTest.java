/*
 * Tests the SDK facade in three stages. Before any plug-in registers, calls return fallbacks.
 * After init with dynamic-proxy callbacks, the inner holder returns those same objects and routes
 * bridge calls to them. After a plug-in callback is set, facade calls reach it. It then exercises
 * the bridge utilities: context, process name, package info, shared preferences with a change
 * listener, and cloud file delivery with an update listener and a property read.
 */
package org.galmera.hawkeye.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.norterio.weather.domain.model.city.CityInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cloud.library.CloudConfig;
import org.galmera.hawkeye.api.bridge.callback.HawkeyeSharedPreferenceChangeListener;
import org.galmera.hawkeye.api.bridge.cloud.HawkeyeCloud;
import org.galmera.hawkeye.api.bridge.common.HawkeyeBasicProp;
import org.galmera.hawkeye.api.bridge.common.HawkeyeContext;
import org.galmera.hawkeye.api.bridge.sharedpref.HawkeyeSharedPref;
import org.galmera.hawkeye.api.bridge.utils.HawkeyePackageInfoUtil;
import org.galmera.hawkeye.api.bridge.utils.HawkeyeProcessUtil;
import org.galmera.hawkeye.api.info.ICleanBridge;
import org.galmera.hawkeye.api.info.ICleanJumpBridge;
import org.galmera.hawkeye.api.info.SizeAndTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HawkEyeSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sees only the method name and the arguments, which is all the lambdas below need.
     */
    interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Every call on the returned object, including toString or hashCode, goes to the answer. A
     * null answer for a method with a primitive return type makes the proxy throw
     * NullPointerException.
     */
    private static <T> T implement(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args)));
    }

    @Test
    public void callsAnswerThroughTheCallbacksHandedToInit() throws Exception {
        // no plug-in yet: the fallbacks
        assertFalse(HawkEyeSDK.isEnabled());
        assertEquals("", HawkEyeSDK.getUnlockReceiver());
        assertNull(HawkEyeSDK.loadCityList());

        // the host hands its callbacks to init; the plug-in reads and jumps through them
        List<String> jumps = new ArrayList<>();
        ICleanJumpBridge jump = implement(ICleanJumpBridge.class, (method, args) -> {
            jumps.add(method);
            return null;
        });
        ICleanBridge stats = implement(ICleanBridge.class, (method, args) ->
                method.equals("getRAMInfo") ? new SizeAndTime(512f, 1000L) : null);
        IHawkEyeAppCallBack host = implement(IHawkEyeAppCallBack.class, (method, args) -> null);
        // After this init, the holder returns these exact objects, the variant reads CLEAN and
        // allowOppoShowOtherCard reads true.
        HawkEyeSDK.init(true, host, stats, jump);
        assertSame(host, HawkEyeSDKInner.getIHawkEyeAppCallBack());
        assertEquals(LockerVariantsType.CLEAN, HawkEyeSDKInner.getLockerVariantsType());
        assertTrue(HawkEyeSDK.allowOppoShowOtherCard());
        assertEquals(512f, HawkEyeSDKInner.getICleanBridge().getRAMInfo().getSize(), 0f);
        HawkEyeSDKInner.getICleanJumpBridge().goToAntiVirusFastScanActivity(new Bundle());
        assertEquals(Collections.singletonList("goToAntiVirusFastScanActivity"), jumps);

        // the plug-in registers; the host's calls reach it
        Map<String, Object> plugin = new HashMap<>();
        HawkEyeSDKInner.setIHawkEyePluginCallBack(implement(IHawkEyePluginCallBack.class, (method, args) -> {
            // Keeps each method's last argument under its name. setEnabled(true) stores true, and
            // saveCityIdList(app, cities) stores the list rather than the context; the getters
            // below read those back.
            if (args != null) plugin.put(method, args[args.length - 1]);
            switch (method) {
                case "isEnabled": return Boolean.TRUE.equals(plugin.get("setEnabled"));
                case "loadCityList": return plugin.get("saveCityIdList");
                case "getUnlockReceiver": return "unlock";
                // Methods starting with is or allow likely return boolean, so Boolean.FALSE avoids
                // the null a primitive return cannot take.
                default: return method.startsWith("is") || method.startsWith("allow") ? Boolean.FALSE : null;
            }
        }));
        HawkEyeSDK.setEnabled(true);
        assertTrue(HawkEyeSDK.isEnabled());
        assertEquals("unlock", HawkEyeSDK.getUnlockReceiver());
        List<CityInfo> cities = Collections.singletonList(new CityInfo());
        HawkEyeSDK.saveCityIdList(app, cities);
        assertSame(cities, HawkEyeSDK.loadCityList());
        HawkEyeSDK.setFromCheatingEnabled(true);
        // setFromCheatingEnabled reaches the plug-in as setProductEnable with the same value.
        assertEquals(true, plugin.get("setProductEnable"));

        // the bridge utilities work on the app's own state
        assertSame(app, HawkeyeContext.getContext());
        assertEquals(app.getString(app.getApplicationInfo().labelRes), HawkeyeContext.getAppName());
        assertEquals(app.getPackageName(), HawkeyeProcessUtil.getCurrentProcessName());
        assertTrue(HawkeyePackageInfoUtil.isInstalled(app, app.getPackageName()));
        // A file that does not exist cannot be installed, so the call reports false.
        assertFalse(HawkeyePackageInfoUtil.installAPK(app, new File(app.getFilesDir(), "none.apk")));

        List<String> changed = new ArrayList<>();
        HawkeyeSharedPreferenceChangeListener listener = (key, value) -> changed.add(key + "=" + value);
        HawkeyeSharedPref.registerOnSharedPreferenceChangeListener(app, "locker", listener);
        assertTrue(HawkeyeSharedPref.setIntVal(app, "locker", "style", 2));
        assertEquals(2, HawkeyeSharedPref.getInt(app, "locker", "style", 0));
        // Unregistering before remove means removing the key adds no entry, so only "style=2" is
        // recorded.
        HawkeyeSharedPref.unregisterOnSharedPreferenceChangeListener(app, "locker", listener);
        HawkeyeSharedPref.remove(app, "locker", "style");
        assertFalse(HawkeyeSharedPref.contains(app, "locker", "style"));
        assertEquals("no news after unregistering", Collections.singletonList("style=2"), changed);

        List<String> updated = new ArrayList<>();
        // The listener receives the delivered file's path as a string.
        HawkeyeCloud.registerFileUpdateListener(updated::add, "locker.prop");
        assertNull("nothing downloaded yet", HawkeyeCloud.openLatestFile("locker.prop"));
        // Acts as a finished download of the named file, which triggers the listener and makes
        // openLatestFile return content.
        CloudConfig.deliverFile(app, "locker.prop", "interval=30\n");
        assertEquals(CloudConfig.getFile(app, "locker.prop").getPath(), updated.get(0));
        try (InputStream in = HawkeyeCloud.openLatestFile("locker.prop")) {
            assertEquals("interval=30\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The delivered "interval=30" line is read back as a key-value property.
        assertEquals(30, new HawkeyeBasicProp(app, "locker.prop").getInt("interval", 0));
        // An attribute absent from the file yields the given default "7".
        assertEquals("7", HawkeyeContext.getCloudPropFileAttribute("locker.prop", "missing", "7"));
    }
}
