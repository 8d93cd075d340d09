// Stand-in for the maker's Tinker hot-fix wrapper (not served): no patches are fetched or applied, so init does nothing.
package org.tinker.wrapper;

public class TinkerWrapper {
    public static void init() {
    }
}
