package com.ads.sdk;

import okhttp3.Response;

import org.zeus.ParseResult;

/** Turns an HTTP response into the request's result. */
public abstract class ResponseParser<T> {

    public abstract ParseResult<T> parse(Response response);
}
