// Stand-in for FreeReflection (me.weishu, not on Maven Central): lifts the hidden-API restriction on a device; under this build's host there is none to lift.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {
    /** 0: done. */
    public static int unseal(Context context) {
        return 0;
    }
}
