package clean;

import android.content.Context;

/** A value from a cloud-delivered .prop file (com.ads.sdk.ConfigReader). */
public class ConfigReader {
    public static String read(Context context, String propFile, String key, String defaultValue) {
        return com.ads.sdk.ConfigReader.getString(propFile, key, defaultValue);
    }
}
