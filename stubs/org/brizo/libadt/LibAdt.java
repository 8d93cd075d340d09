// Stand-in for the maker's "libadt" library (org.brizo.libadt, not served): only its debug switch is used.
package org.brizo.libadt;

public final class LibAdt {
    private static volatile boolean debug;

    private LibAdt() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
