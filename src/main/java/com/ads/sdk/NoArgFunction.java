package com.ads.sdk;

import kotlin.jvm.functions.Function0;

/** Kotlin's Function0 under the name the decompiled pay classes use. */
public interface NoArgFunction extends Function0<Object> {
}
