package com.ads.sdk;

/** How HandlerFactory.wrap builds the uncaught-exception chain. */
public interface HandlerConfig {
    boolean isCaptureEnabled();

    CaptureFilter getCaptureFilter();
}
