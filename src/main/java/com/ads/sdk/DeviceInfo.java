package com.ads.sdk;

/** The device id as DeviceIdLoader gives it, for callers that take it directly. */
public class DeviceInfo {

    public static String getDeviceId() {
        String[] id = new String[1];
        DeviceIdLoader.loadDeviceId(AppEnv.getContext(), loaded -> id[0] = loaded);
        return id[0];
    }
}
