/*
 * Marker that lets HandlerFactory recognise handlers it has already wrapped.
 */
package com.ads.sdk;

public interface WrappedHandler extends Thread.UncaughtExceptionHandler {
}
