package com.ads.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.cloud.library.CloudConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads a value from a .prop file (java.util.Properties format). The copy the cloud config has
 * downloaded wins; without one the copy in the app's assets is read. An empty file name, a
 * missing file or key, or (for getInt) a non-numeric value gives the default.
 */
public class ConfigReader {

    public static int getInt(String propFile, String key, int defaultValue) {
        String value = getString(propFile, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(String propFile, String key, String defaultValue) {
        if (TextUtils.isEmpty(propFile) || key == null) {
            return defaultValue;
        }
        String value = load(AppEnv.getContext(), propFile).getProperty(key);
        return value != null ? value.trim() : defaultValue;
    }

    /** The downloaded copy of propFile, else the assets copy, else empty. */
    static Properties load(Context context, String propFile) {
        Properties properties = new Properties();
        File file = CloudConfig.getFile(context, propFile);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(propFile)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // no such file: every key takes its default
        }
        return properties;
    }
}
