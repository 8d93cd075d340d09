/*
 * Supplies the APM collector's thresholds and sample rates. Every getter goes through config(),
 * which picks the last parsed cloud config and falls back to a fixed default config when none is
 * set. Assigning collectConfig takes effect on the very next getter call.
 */
package clean;

import com.dorralor.apm.cloudcontrol.i.ICloudCollectConfigManager;

/** The thresholds of the cloud config CloudControl parsed last; without one, the defaults. */
public final class CloudCollectConfigManager implements ICloudCollectConfigManager {
    /**
     * The fallback returned while collectConfig is null, built once with zero and null arguments
     * except the last.
     */
    private static final CloudConfig DEFAULTS = new CloudConfig(null, 0, 0, 0, 0, 0, 0, 0, null, 511);

    public CloudConfig collectConfig;

    /**
     * Getters read collectConfig when it is set, so a config assigned later replaces the defaults
     * without any other call.
     */
    private CloudConfig config() {
        return collectConfig != null ? collectConfig : DEFAULTS;
    }

    @Override
    public int getANRThreshold() {
        return config().collectionControl.anrMinTime;
    }

    @Override
    public double getFpsSampleRate() {
        return config().collectionControl.fpsSampleRate;
    }

    @Override
    public double getWatchDogStackSampleRate() {
        return config().collectionControl.watchdogSampleRate;
    }

    @Override
    public double getAnrStackSampleRate() {
        return config().collectionControl.anrSampleRate;
    }

    @Override
    public double getBlockStackSampleRate() {
        return config().collectionControl.blockSampleRate;
    }

    @Override
    public Integer getBlockThreshold() {
        // Returned boxed, as the interface declares Integer here.
        return config().collectionControl.blockMinTime;
    }

    @Override
    public int getOnResumeStartLimitTime() {
        return config().collectionControl.onResumeStartTimeLimit;
    }

    @Override
    public int getLifeCycleLowerLimitTime() {
        return config().collectionControl.lifeCycleMinTime;
    }

    @Override
    public int getLifeCycleFirstFrameLimitTime() {
        return config().collectionControl.lifeCycleFirstFrameMinTime;
    }

    @Override
    public double getWatchDogThreshold() {
        return config().collectionControl.watchdogMinTime;
    }

    @Override
    public int getHighFrequencyInterval() {
        // Unlike the other values, this one is read from the config itself rather than from its
        // collectionControl.
        return config().highFrequencyInterval;
    }
}
