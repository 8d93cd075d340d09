/*
 * UTF-8, the charset GoodsPayRequest writes its JSON body in.
 */
package com.ads.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
