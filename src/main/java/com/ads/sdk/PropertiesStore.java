package com.ads.sdk;

import android.content.Context;

/** Values of one .prop file, read as ConfigReader reads them (downloaded copy, else assets) on each call. */
public class PropertiesStore {
    private final Context context;
    private final String fileName;

    public PropertiesStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public String getString(String key, String defaultValue) {
        String value = ConfigReader.load(context, fileName).getProperty(key);
        return value != null ? value.trim() : defaultValue;
    }
}
