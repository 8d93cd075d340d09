package com.norterio.weather.domain.model;

/** What the weather client sends about this install with each request: the device id. */
public class BasicModel {
    private final String deviceId;

    public BasicModel(String deviceId) {
        this.deviceId = deviceId;
    }
}
