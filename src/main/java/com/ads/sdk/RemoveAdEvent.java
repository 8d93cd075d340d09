package com.ads.sdk;

/** Posted on EventBus when the pay server confirms that ads were removed. */
public class RemoveAdEvent {
}
