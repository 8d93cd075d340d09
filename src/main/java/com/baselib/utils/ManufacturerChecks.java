package com.baselib.utils;

/** Vendor checks for permission flows. Which vendor each letter stands for is not told in this version: none matches. */
public class ManufacturerChecks {
    public static boolean isVendorA() {
        return false;
    }

    public static boolean isVendorB() {
        return false;
    }

    public static boolean isVendorC() {
        return false;
    }

    public static boolean isVendorD() {
        return false;
    }
}
