package com.ads.sdk;

public class WifiUtils {

    /** The SSID without the quotes Android puts around it. */
    public static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
