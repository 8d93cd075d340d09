package com.ads.sdk;

/**
 * Settings of the maker's pay server. The base URL is a setting (system property "filesgo.pay_base_url",
 * ending in "/"); by default it is empty, so pay requests fail. No sign or verify key is shipped, so server
 * answers never verify.
 */
public class PayConfig {

    public static String getBaseUrl() {
        return System.getProperty("filesgo.pay_base_url", "");
    }

    public static String getSignKey() {
        return "";
    }

    public static String getVerifyKey() {
        return "";
    }
}
