/*
 * put returns false for any value without a "p:" or "pl:" prefix, so AppHost falls back to its own
 * s:, i:, b: and l: parsing. make splits a spec into class name and arguments and picks a public
 * constructor by argument count alone. convert then turns each argument text into its parameter's
 * type.
 */
package com.miletix.filesgo;

import android.content.Intent;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * AppHost's parcelled extras: "p:Class(arg;arg;...)" is one Parcelable made by the class's
 * constructor with that many arguments, "pl:Class(...)|Class(...)" an ArrayList of them. Arguments
 * are converted to the constructor's parameter types; "null" is null.
 */
final class ParcelExtras {
    private ParcelExtras() {
    }

    static boolean put(Intent intent, String key, String value) {
        // "pl:" never starts with "p:" because its second character is 'l', so the order of these
        // two checks does not matter.
        if (value.startsWith("p:")) {
            intent.putExtra(key, make(value.substring(2)));
        } else if (value.startsWith("pl:")) {
            ArrayList<Parcelable> list = new ArrayList<>();
            // "pl:A(1)|B(x;y)" gives a two-element list; an argument therefore can contain neither
            // "|" nor ";".
            for (String one : value.substring(3).split("\\|")) list.add(make(one));
            intent.putParcelableArrayListExtra(key, list);
        } else {
            return false;
        }
        return true;
    }

    private static Parcelable make(String spec) {
        // The limit -1 keeps empty trailing pieces, so "C(a;)" gives the arguments "a" and "", and
        // "C()" gives one empty argument, matching a one-parameter constructor rather than a
        // no-argument one.
        String[] args = spec.substring(spec.indexOf('(') + 1, spec.lastIndexOf(')')).split(";", -1);
        try {
            for (Constructor<?> c : Class.forName(spec.substring(0, spec.indexOf('('))).getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // The first constructor with the right count wins; getConstructors has no set
                // order, so two overloads of equal length are ambiguous.
                if (types.length != args.length) continue;
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) values[i] = convert(args[i], types[i]);
                return (Parcelable) c.newInstance(values);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(spec, e);
        }
        throw new IllegalArgumentException("no constructor with " + args.length + " arguments: " + spec);
    }

    private static Object convert(String arg, Class<?> type) {
        // A "null" passed to a primitive parameter makes newInstance throw
        // IllegalArgumentException, which the ReflectiveOperationException catch does not wrap.
        if (arg.equals("null")) return null;
        if (type == int.class || type == Integer.class) return Integer.parseInt(arg);
        if (type == long.class || type == Long.class) return Long.parseLong(arg);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(arg);
        // Any other type receives the raw string, so a parameter that a String cannot fill fails
        // inside newInstance.
        return arg;
    }
}
