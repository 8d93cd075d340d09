package com.ads.sdk;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's class references (Reflection.getOrCreateKotlinClass) under the name the decompiled pay classes call. */
public class ClassRefs {

    public static KClass getClassRef(Class cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
