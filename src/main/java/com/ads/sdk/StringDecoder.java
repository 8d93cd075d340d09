package com.ads.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Turns the byte arrays that hold the app's hidden strings back into text. The arrays in this
 * version are empty; this reads the bytes as UTF-8 and undoes no encoding.
 */
public class StringDecoder {
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
