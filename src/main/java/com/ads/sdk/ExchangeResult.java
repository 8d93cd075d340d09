package com.ads.sdk;

/** What a successful exchange answers. */
public class ExchangeResult {
}
