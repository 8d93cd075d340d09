package com.albeno.wifi.ui.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/** Wi-Fi on/off, scans, and joining a network by its configuration id. */
public class WifiHelper {
    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }

    /** The new network's id, or -1 when it could not be added. */
    public int addNetwork(WifiConfiguration config) {
        return wifiManager.addNetwork(config);
    }

    public void connect(int networkId) {
        wifiManager.enableNetwork(networkId, true);
    }
}
