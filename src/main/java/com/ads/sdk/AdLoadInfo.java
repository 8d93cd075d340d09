package com.ads.sdk;

/** The request an ad load answered. */
public class AdLoadInfo {
    public String unitId;
}
