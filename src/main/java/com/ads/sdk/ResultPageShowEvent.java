package com.ads.sdk;

/** Posted when a result page of the given result type is shown. */
public class ResultPageShowEvent {
    public final int resultType;

    public ResultPageShowEvent(int resultType) {
        this.resultType = resultType;
    }
}
