// Stand-in for the maker's Odin SDK (not served): keeps the config class it was started with; does nothing else.
package org.odin;

import android.content.Context;

public class OdinSdk {
    private static Class<?> configClass;

    public static void init(Context context, Class<?> config) {
        configClass = config;
    }
}
