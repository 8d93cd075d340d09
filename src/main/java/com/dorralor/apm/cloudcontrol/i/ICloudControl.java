package com.dorralor.apm.cloudcontrol.i;

import android.content.Context;

/** The APM cloud control: reads the cloud-delivered thresholds and tells callbacks when they change. */
public interface ICloudControl {
    ICloudCollectConfigManager getCloudCollectConfigManager();

    ICloudBehaviorConfigManager getCloudControlConfigManager();

    void init(Context context);

    void initLocalData();

    void loadCloudData();

    void registerCloudUpdateCallback(ICloudUpdateCallback cloudUpdateCallback);

    void unRegisterCloudUpdateCallback(ICloudUpdateCallback cloudUpdateCallback);

    void unInit();
}
