/*
 * Builds the nearby-network list from WifiManager's last scan results, not by starting a scan.
 * scanNetworks sorts the results by signal, then matches each against the saved configurations to
 * find a network id, and derives a security type from the capabilities string. Instances are
 * immutable; -1 as the network id marks an unsaved network, which isSaved tests.
 */
package com.albeno.wifi.ui.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A nearby network from the last scan, strongest first, with its security and saved configuration. */
public class WifiNetwork {
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private final String ssid;
    private final int securityType;
    private final int networkId;

    private WifiNetwork(String ssid, int securityType, int networkId) {
        this.ssid = ssid;
        this.securityType = securityType;
        this.networkId = networkId;
    }

    public static List<WifiNetwork> scanNetworks(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>(wifiManager.getScanResults());
        // Descending by level (dBm): -40 comes before -70. The copy keeps the sort off the list
        // WifiManager returned.
        Collections.sort(results, (a, b) -> b.level - a.level);
        // May be null, which the loop below allows for by leaving every id at -1.
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        List<WifiNetwork> networks = new ArrayList<>();
        for (ScanResult result : results) {
            int networkId = -1;
            if (configured != null) {
                for (WifiConfiguration config : configured) {
                    // Saved configurations keep SSIDs in quotes, so MyNet is compared as "MyNet".
                    // There is no break, so if several configurations match, the last one's id is
                    // kept.
                    if (quoteSsid(result.SSID).equals(config.SSID)) networkId = config.networkId;
                }
            }
            // Keeps the SSID unquoted, as the scan gave it.
            networks.add(new WifiNetwork(result.SSID, securityOf(result.capabilities), networkId));
        }
        return networks;
    }

    private static int securityOf(String capabilities) {
        if (capabilities == null) return SECURITY_NONE;
        // Order matters: WEP is tested first, SAE counts as PSK, and a string listing both PSK and
        // EAP becomes PSK.
        if (capabilities.contains("WEP")) return SECURITY_WEP;
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) return SECURITY_PSK;
        if (capabilities.contains("EAP")) return SECURITY_EAP;
        return SECURITY_NONE;
    }

    public static String quoteSsid(String ssid) {
        return "\"" + ssid + "\"";
    }

    public String getSsid() {
        return ssid;
    }

    public int getSecurityType() {
        return securityType;
    }

    public boolean isSaved() {
        return networkId != -1;
    }

    public int getNetworkId() {
        return networkId;
    }
}
