/*
 * Registered through ICloudControl, it is told when the cloud config file has been updated.
 */
package com.dorralor.apm.cloudcontrol.i;

public interface ICloudUpdateCallback {
    void onCloudFileUpdated();
}
