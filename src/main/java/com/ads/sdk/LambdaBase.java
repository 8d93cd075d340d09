package com.ads.sdk;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class (kotlin.jvm.internal.Lambda) under the name the decompiled pay classes use. */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
