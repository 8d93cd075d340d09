package clean;

import com.ads.sdk.ConfigReader;

/** Switches from the cloud-delivered remote_config.prop; a missing file or key gives the default. */
public class RemoteConfig {
    private static final String FILE = "remote_config.prop";

    public static int getInt(String key, int defaultValue) {
        return ConfigReader.getInt(FILE, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return ConfigReader.getString(FILE, key, defaultValue);
    }
}
