/*
 * Captures parsed cloud values and copies them into a CloudConfig and its CollectionControl when
 * invoke runs. Some values are plain values and some are Kotlin Ref boxes. Boxed values are read
 * only at invoke time, so whatever a box holds then is what lands in the config. The list and
 * plain ints are fixed when the block is built.
 */
package clean;

import java.util.List;

import kotlin.jvm.internal.Ref;

/** Writes the values CloudControl parsed into a CloudConfig. */
public final class CloudConfigBlock {
    /**
     * Stored by reference, and invoke hands this same list to the config, so later changes to it
     * show in both.
     */
    private final List<String> switchList;
    private final int lifeCycleStrategy;
    /**
     * Ref.IntRef is a one-field mutable holder. Keeping the holder instead of its int means invoke
     * reads whatever element holds at that moment.
     */
    private final Ref.IntRef highFrequencyInterval;
    private final Ref.IntRef maxUploadCount;
    private final Ref.IntRef maxUploadWithStackCount;
    private final int cacheCount;
    private final int stackCacheCount;
    private final int databaseMaxSize;
    private final Ref.IntRef lifeCycleMinTime;
    private final Ref.IntRef lifeCycleFirstFrameMinTime;
    private final Ref.IntRef blockMinTime;
    private final Ref.IntRef anrMinTime;
    private final Ref.IntRef onResumeStartTimeLimit;
    private final Ref.DoubleRef watchdogMinTime;
    private final Ref.DoubleRef fpsSampleRate;
    private final Ref.DoubleRef anrSampleRate;
    private final Ref.DoubleRef blockSampleRate;
    private final Ref.DoubleRef watchdogSampleRate;

    /**
     * Only stores the arguments and reads nothing from the boxes, so they may still change before
     * invoke.
     */
    public CloudConfigBlock(List<String> switchList, int lifeCycleStrategy, Ref.IntRef highFrequencyInterval,
                            Ref.IntRef maxUploadCount, Ref.IntRef maxUploadWithStackCount, int cacheCount,
                            int stackCacheCount, int databaseMaxSize, Ref.IntRef lifeCycleMinTime,
                            Ref.IntRef lifeCycleFirstFrameMinTime, Ref.IntRef blockMinTime, Ref.IntRef anrMinTime,
                            Ref.IntRef onResumeStartTimeLimit, Ref.DoubleRef watchdogMinTime, Ref.DoubleRef fpsSampleRate,
                            Ref.DoubleRef anrSampleRate, Ref.DoubleRef blockSampleRate, Ref.DoubleRef watchdogSampleRate) {
        this.switchList = switchList;
        this.lifeCycleStrategy = lifeCycleStrategy;
        this.highFrequencyInterval = highFrequencyInterval;
        this.maxUploadCount = maxUploadCount;
        this.maxUploadWithStackCount = maxUploadWithStackCount;
        this.cacheCount = cacheCount;
        this.stackCacheCount = stackCacheCount;
        this.databaseMaxSize = databaseMaxSize;
        this.lifeCycleMinTime = lifeCycleMinTime;
        this.lifeCycleFirstFrameMinTime = lifeCycleFirstFrameMinTime;
        this.blockMinTime = blockMinTime;
        this.anrMinTime = anrMinTime;
        this.onResumeStartTimeLimit = onResumeStartTimeLimit;
        this.watchdogMinTime = watchdogMinTime;
        this.fpsSampleRate = fpsSampleRate;
        this.anrSampleRate = anrSampleRate;
        this.blockSampleRate = blockSampleRate;
        this.watchdogSampleRate = watchdogSampleRate;
    }

    /**
     * Overwrites every field of config except the collectionControl reference, then all ten fields
     * of that control. It mutates the existing control rather than replacing it, so
     * config.collectionControl must be non-null. Anyone else holding that control object also sees
     * the new values.
     */
    public void invoke(CloudConfig config) {
        config.switchList = switchList;
        config.lifeCycleStrategy = lifeCycleStrategy;
        config.highFrequencyInterval = highFrequencyInterval.element;
        config.maxUploadCount = maxUploadCount.element;
        config.maxUploadWithStackCount = maxUploadWithStackCount.element;
        config.cacheCount = cacheCount;
        config.stackCacheCount = stackCacheCount;
        config.databaseMaxSize = databaseMaxSize;
        CloudConfig.CollectionControl control = config.collectionControl;
        control.lifeCycleMinTime = lifeCycleMinTime.element;
        control.lifeCycleFirstFrameMinTime = lifeCycleFirstFrameMinTime.element;
        control.blockMinTime = blockMinTime.element;
        control.anrMinTime = anrMinTime.element;
        control.onResumeStartTimeLimit = onResumeStartTimeLimit.element;
        control.watchdogMinTime = watchdogMinTime.element;
        control.fpsSampleRate = fpsSampleRate.element;
        control.anrSampleRate = anrSampleRate.element;
        control.blockSampleRate = blockSampleRate.element;
        control.watchdogSampleRate = watchdogSampleRate.element;
    }
}
