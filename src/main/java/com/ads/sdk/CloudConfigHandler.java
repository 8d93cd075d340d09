package com.ads.sdk;

import android.app.Application;

import org.adoto.xrg.XrgSdk;
import org.cloud.library.CloudConfig;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges cloud config to the Xrg SDK. Registered for every cloud config key and every file, it
 * keeps the latest values (single keys, and the keys of each updated .prop file) and answers the
 * SDK's config reads from them.
 */
public class CloudConfigHandler implements CloudConfig.ConfigListener, CloudConfig.FileUpdateListener, XrgSdk.ConfigHandler {

    private final Application application;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public CloudConfigHandler(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigUpdated(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void onFileUpdated(String fileName) {
        Properties properties = ConfigReader.load(application, fileName);
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key).trim());
        }
    }

    @Override
    public String getConfig(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
