/*
 * Calls one named method of a class by reflection on a given instance. The method is looked up on
 * the first invoke, starting at the class and then moving through its superclasses; it is made
 * accessible and cached, and a failed lookup is cached too. invoke returns null when no method was
 * found or when the call throws.
 */
package com.dorralor.xapm.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class ReflectMethod {
    public static final ReflectMethod.Companion Companion = new ReflectMethod.Companion((DefaultConstructorMarker)null);

    public Class<Object> targetClass;
    public String methodName;
    public Method method;
    /**
     * True after the first lookup attempt, whether or not a method was found.
     */
    public boolean resolved;
    public static final String TAG = "ReflectMethod";

    public final Object invoke(Object instance, Object... args) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        Intrinsics.checkNotNullParameter(args, "args");
        if (!this.resolved) {
            // Looks up the no-argument method through the class hierarchy once and caches it.
            Class clazz = this.targetClass;

            while(clazz != null) {
                try {
                    // Searches by name with no parameter types; getDeclaredMethod sees only the
                    // methods declared on that exact class, so inherited ones are reached through
                    // the superclass walk.
                    Method method = clazz.getDeclaredMethod(this.methodName);
                    Intrinsics.checkNotNullExpressionValue(method, "method");
                    method.setAccessible(true);
                    this.method = method;
                    break;
                } catch (Exception exception) {
                    clazz = clazz.getSuperclass();
                }
            }

            this.resolved = true;
        }

        Method resolvedMethod = this.method;
        Object result;
        if (resolvedMethod != null) {
            try {
                // The varargs array is passed on as the call's arguments; a void method also
                // yields null here.
                result = resolvedMethod.invoke(instance, args);
            } catch (Exception exception) {
                // Exceptions from the call or from mismatched arguments are swallowed and reported
                // as null.
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    public ReflectMethod(Class<Object> clazz, String methodName) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        this.targetClass = clazz;
        this.methodName = methodName;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
