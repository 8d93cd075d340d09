package clean;

/** A value from a .prop file, as com.ads.sdk.ConfigReader reads it. */
public class ConfigReader {

    public static String read(String propFile, String key, String defaultValue) {
        return com.ads.sdk.ConfigReader.getString(propFile, key, defaultValue);
    }
}
