package com.ads.sdk;

/** More about a failed load: the network's own message. */
public class AdErrorDetail {
    public final String message;

    public AdErrorDetail(String message) {
        this.message = message;
    }
}
