package com.ads.sdk;

/** Told on the main thread. A failure's code is the server's (4107: not enough coins), or -1. */
public interface ExchangeCallback {
    void onSuccess(ExchangeResult result);

    void onFailure(int code, String message);
}
