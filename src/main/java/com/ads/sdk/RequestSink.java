/*
 * Wraps an Okio BufferedSink so request-body code can write strings in a chosen charset.
 */
package com.ads.sdk;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;

/** Where a BodyRequest writes its body. */
public class RequestSink {

    private final BufferedSink sink;

    public RequestSink(BufferedSink sink) {
        this.sink = sink;
    }

    public void writeString(String value, Charset charset) throws IOException {
        sink.writeString(value, charset);
    }
}
