package com.ads.sdk;

/** Decides whether ExceptionCaptureHandler ends an uncaught exception itself instead of passing it on. */
public interface CaptureFilter {
    boolean shouldCapture(ExceptionData data);
}
