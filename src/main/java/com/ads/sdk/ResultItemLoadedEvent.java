package com.ads.sdk;

/** Posted when a result page has picked its card: the guide item, or null for an ad. */
public class ResultItemLoadedEvent {
    public int resultType;
    public ResultGuideItem item;
}
