// Stand-in for the maker's junk-scanner library's run state (com.selritec.scanner, not served): whether a junk scan or clean is running.
package com.selritec.scanner.base;

public final class ScanStatus {
    private static volatile boolean scanning, cleaning;

    private ScanStatus() {
    }

    public static boolean isScanning() {
        return scanning;
    }

    public static boolean isCleaning() {
        return cleaning;
    }
}
