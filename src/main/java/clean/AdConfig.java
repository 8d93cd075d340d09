package clean;

import android.content.Context;

/** The content SDKs' ids, from the cloud file content_sdk.prop (empty until it is delivered). */
public class AdConfig {
    private static final String PROP = "content_sdk.prop";
    private static AdConfig instance;

    public static synchronized AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public String getBaiduAppId() {
        return ConfigReader.read(PROP, "baidu_app_id", "");
    }

    public String getPangolinAppId() {
        return ConfigReader.read(PROP, "pangolin_app_id", "");
    }

    public String getKsPosId() {
        return ConfigReader.read(PROP, "ks_pos_id", "");
    }
}
