package clean;

import android.content.Context;

import com.ads.sdk.ConfigReader;

/**
 * A .prop file of the app: the cloud's copy if there is one, else the asset.
 */
public class BasicProperties {
    private final String file;

    public BasicProperties(Context context, String file) {
        this.file = file;
    }

    public String get(String key) {
        return ConfigReader.getString(file, key, null);
    }

    public String get(String key, String def) {
        return ConfigReader.getString(file, key, def);
    }

    public int getInt(String key, int def) {
        return ConfigReader.getInt(file, key, def);
    }
}
