// Stand-in for the maker's Hera crash reporter listener (not served): told of an uncaught exception before it is handed on.
package org.hera.crash;

public interface CrashListener {
    void onCrash(Thread thread, Throwable throwable);
}
