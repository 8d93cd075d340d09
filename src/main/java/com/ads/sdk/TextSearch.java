package com.ads.sdk;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.indexOf with its default-argument mask, as the decompiled pay classes call it. */
public class TextSearch {

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }
}
