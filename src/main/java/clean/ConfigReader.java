/*
 * Static pass-throughs to com.ads.sdk.ConfigReader. read and getString make the same call.
 */
package clean;

import android.content.Context;

/** A value from a cloud-delivered .prop file, as com.ads.sdk.ConfigReader reads it. */
public class ConfigReader {

    public static String read(String propFile, String key, String defaultValue) {
        return com.ads.sdk.ConfigReader.getString(propFile, key, defaultValue);
    }

    public static String getString(String propFile, String key, String defaultValue) {
        return com.ads.sdk.ConfigReader.getString(propFile, key, defaultValue);
    }

    public static int getInt(String propFile, String key, int defaultValue) {
        return com.ads.sdk.ConfigReader.getInt(propFile, key, defaultValue);
    }

    /**
     * The context argument is unused; this only forwards to the three-argument read.
     */
    public static String read(Context context, String propFile, String key, String defaultValue) {
        return read(propFile, key, defaultValue);
    }
}
