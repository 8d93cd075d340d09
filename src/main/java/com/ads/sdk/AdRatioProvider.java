package com.ads.sdk;

/** Share of interaction ads shown in the full-screen layout (the rest use the pop layout). */
public class AdRatioProvider {
    public static float getRatio() {
        return ConfigReader.getInt("juhe_inter_ads_on.prop", "inter_ads_full_percent", 50) / 100f;
    }
}
