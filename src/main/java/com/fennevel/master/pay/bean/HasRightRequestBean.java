/*
 * Set through setters only and read only by serialization; under Gson's default naming the keys
 * are timestamp, appId, equityId and signature, matching the field names.
 */
package com.fennevel.master.pay.bean;

/** Body of the "has remove-ad right" request, serialized by Gson. */
public class HasRightRequestBean {
    private long timestamp;
    private String appId;
    private String equityId;
    private String signature;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEquityId(String equityId) {
        this.equityId = equityId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
