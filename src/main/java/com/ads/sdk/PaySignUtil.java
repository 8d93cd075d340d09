package com.ads.sdk;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

/** WeChat Pay's client sign of a PayReq: MD5 (upper-case hex) of the sorted "k=v" pairs and "key=" the merchant key. */
public class PaySignUtil {

    public static String createTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String createNonceStr() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes);
    }

    /** Null without a merchant key: this version ships none, so no PayReq is signed. */
    public static String createSign(SortedMap<String, String> params) {
        String key = PayConfig.getSignKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
