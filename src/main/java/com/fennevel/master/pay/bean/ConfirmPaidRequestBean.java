/*
 * Write-only holder: the fields are set one by one and never read back in code, so only
 * serialization reads them; with Gson's default naming the field names, such as prepayId, become
 * the JSON keys.
 */
package com.fennevel.master.pay.bean;

/** Body of the pay-status (confirm) request, serialized by Gson. */
public class ConfirmPaidRequestBean {
    private long timestamp;
    private String prepayId;
    private String appId;
    private String signature;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
