package com.ads.sdk;

/** Why an ad unit filled nothing: the ad source, its error code and message, and the unit asked. */
public class AdLoadError {
    private final String source, code, message, unitId;

    public AdLoadError(String source, String code, String message, String unitId) {
        this.source = source;
        this.code = code;
        this.message = message;
        this.unitId = unitId;
    }

    public String getSource() { return source; }

    public String getCode() { return code; }

    public String getMessage() { return message; }

    public String getUnitId() { return unitId; }
}
