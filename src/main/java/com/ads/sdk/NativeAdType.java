package com.ads.sdk;

/** Native ad shapes by image aspect. */
public enum NativeAdType {
    NATIVE_TYPE_156_100
}
