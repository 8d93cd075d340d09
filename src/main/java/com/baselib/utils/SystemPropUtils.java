package com.baselib.utils;

import java.lang.reflect.Method;

/** Reads a system property (android.os.SystemProperties is hidden, so through reflection). */
public class SystemPropUtils {
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
