package com.ads.sdk;

import java.io.IOException;

import okhttp3.MediaType;

/** A request whose body is written to a RequestSink and POSTed to getServerUrl() by org.zeus. */
public abstract class BodyRequest {

    public abstract MediaType contentType();

    public abstract void writeTo(RequestSink sink) throws IOException;

    public abstract String getServerUrl();

    /** Name of the request, used as its tag. */
    public abstract String getRequestName();
}
