/*
 * sign collects a bean's fields into a map, while verify takes a ready map. Both feed the shared
 * hmac routine, so a signature made from an object's fields checks against a map with the same
 * names and string values.
 */
package com.ads.sdk;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 (hex) over "name=value" pairs, sorted by name and joined with "&"; null values and the
 * "signature" entry are left out. Without a key nothing is signed and nothing verifies.
 */
public class SignatureUtils {

    /** Signs the bean's non-null instance fields; returns null when the key is empty. */
    public static String sign(Object bean, String key) throws IllegalAccessException {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, String> values = new TreeMap<>();
        // Walks from the bean's class up through its superclasses, stopping before Object, so
        // inherited fields are signed too. If a subclass repeats a field name, the superclass
        // value is put last and wins.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Needed to read private fields; each value becomes text through String.valueOf.
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
        }
        return hmac(values, key);
    }

    public static boolean verify(Map<String, String> values, String key, String signature) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // Copying into a TreeMap sorts the keys whatever order the caller's map had.
        String expected = hmac(new TreeMap<>(values), key);
        // Compares the bytes without stopping at the first difference. Hex case must match,
        // because the expected value is lower-case.
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8));
    }

    private static String hmac(Map<String, String> sorted, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (e.getValue() == null || "signature".equals(e.getKey())) {
                continue;
            }
            // Example: {a=1, b=2} gives "a=1&b=2", with no ampersand at either end.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
