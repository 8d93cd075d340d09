/*
 * Declares the getters that supply thresholds, sample rates and time limits for data collection.
 * getBlockThreshold returns a boxed Integer, so it alone may yield null.
 */
package com.dorralor.apm.cloudcontrol.i;

public interface ICloudCollectConfigManager {

    int getANRThreshold();

    double getFpsSampleRate();

    double getWatchDogStackSampleRate();

    double getAnrStackSampleRate();

    double getBlockStackSampleRate();

    Integer getBlockThreshold();

    int getOnResumeStartLimitTime();

    int getLifeCycleLowerLimitTime();

    int getLifeCycleFirstFrameLimitTime();

    double getWatchDogThreshold();

    int getHighFrequencyInterval();
}
