package com.ads.sdk;

/** Why an ad did not load. */
public enum AdErrorCode {
    NO_FILL
}
