package com.ads.sdk;

/** Kotlin's DefaultConstructorMarker under the name the decompiled pay classes use: only ever null. */
public final class ConstructorMarker {
}
