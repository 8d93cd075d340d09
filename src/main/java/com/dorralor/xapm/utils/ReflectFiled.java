/*
 * Reads and writes one named field of a class by reflection. The field is looked up on the first
 * get or set, starting at the class and then moving through its superclasses; it is made
 * accessible and cached, and later calls reuse it. A failed lookup is cached too, so every later
 * get returns null without searching again.
 */
package com.dorralor.xapm.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public final class ReflectFiled {
    public static final ReflectFiled.Companion Companion = new ReflectFiled.Companion((DefaultConstructorMarker)null);

    public static final String TAG = "ReflectFiled";
    public Class<?> targetClass;
    public java.lang.String fieldName;
    public Field field;
    /**
     * True after the first lookup attempt, whether or not the field was found.
     */
    public boolean resolved;

    public ReflectFiled(Class<Object> clazz, String fieldName) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        this.targetClass = clazz;
        this.fieldName = fieldName;
    }

    // Looks up the field through the class hierarchy once and caches it.
    public final void resolveField() {
        if (!this.resolved) {
            Class clazz = this.targetClass;

            // getDeclaredField sees only the fields declared on that exact class, so inherited
            // fields are found by stepping up to each superclass until it is null.
            while(clazz != null) {
                try {
                    String name = this.fieldName;
                    Intrinsics.checkNotNull(name);
                    Field field = clazz.getDeclaredField(name);
                    Intrinsics.checkNotNullExpressionValue(field, "field");
                    // Allows access to private fields, which get and set need.
                    field.setAccessible(true);
                    this.field = field;
                    break;
                } catch (Exception exception) {
                    clazz = clazz.getSuperclass();
                }
            }

            this.resolved = true;
        }

    }

    public final Object get(Object instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        this.resolveField();

        try {
            Field fieldInstance = this.field;
            // A null result means the field either holds null or could not be found or read;
            // callers cannot tell these cases apart.
            return fieldInstance != null ? fieldInstance.get(instance) : null;
        } catch (Exception exception) {
            return null;
        }
    }

    public final boolean set(Object instance, Object value) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        Intrinsics.checkNotNullParameter(value, "value");
        this.resolveField();

        try {
            Field fieldInstance = this.field;
            if (fieldInstance != null) {
                fieldInstance.set(instance, value);
            }

            // Returns false only when the reflective set throws, such as for a value of the wrong
            // type.
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
