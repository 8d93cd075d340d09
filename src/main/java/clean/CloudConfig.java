/*
 * Holds the APM cloud thresholds as public mutable fields. The constructor takes, per field,
 * either the caller's value or a fixed default, as chosen by a bitmask. CloudConfigBlock later
 * overwrites these fields in place.
 */
package clean;

import java.util.ArrayList;
import java.util.List;

/** The APM cloud thresholds, with the defaults CloudControl falls back to. */
public final class CloudConfig {
    public List<String> switchList;
    public int lifeCycleStrategy;
    public int highFrequencyInterval;
    public int maxUploadCount;
    public int maxUploadWithStackCount;
    public int cacheCount;
    public int stackCacheCount;
    public int databaseMaxSize;
    public CollectionControl collectionControl;

    /** Each set bit of {@code defaults} (bit 0 for the first argument) takes that argument's default instead. */
    public CloudConfig(List<String> switchList, int lifeCycleStrategy, int highFrequencyInterval, int maxUploadCount,
                       int maxUploadWithStackCount, int cacheCount, int stackCacheCount, int databaseMaxSize,
                       CollectionControl collectionControl, int defaults) {
        // Example: defaults 12 (binary 1100) sets bits 4 and 8, so highFrequencyInterval becomes
        // 10000 and maxUploadCount 800, while every other field keeps its argument. Defaults 0
        // keeps all arguments, and 511 takes all nine defaults.
        this.switchList = (defaults & 1) != 0 ? new ArrayList<String>() : switchList;
        this.lifeCycleStrategy = (defaults & 2) != 0 ? 0 : lifeCycleStrategy;
        this.highFrequencyInterval = (defaults & 4) != 0 ? 10000 : highFrequencyInterval;
        this.maxUploadCount = (defaults & 8) != 0 ? 800 : maxUploadCount;
        this.maxUploadWithStackCount = (defaults & 16) != 0 ? 30 : maxUploadWithStackCount;
        this.cacheCount = (defaults & 32) != 0 ? 100 : cacheCount;
        this.stackCacheCount = (defaults & 64) != 0 ? 30 : stackCacheCount;
        this.databaseMaxSize = (defaults & 128) != 0 ? 10485760 : databaseMaxSize;
        // With bit 256 set, the control is a fresh instance holding CollectionControl's field
        // initializers. Otherwise the passed object itself is kept, not copied.
        this.collectionControl = (defaults & 256) != 0 ? new CollectionControl() : collectionControl;
    }

    /** The "collection_control" part: time limits in ms and stack sample rates in percent. */
    public static final class CollectionControl {
        public int lifeCycleMinTime = 100;
        public int lifeCycleFirstFrameMinTime = 300;
        public int blockMinTime = 2000;
        public int anrMinTime = 5000;
        public int onResumeStartTimeLimit = 300;
        public double watchdogMinTime = 4500.0d;
        public double fpsSampleRate = 100.0d;
        public double anrSampleRate = 10.0d;
        public double blockSampleRate = 10.0d;
        public double watchdogSampleRate = 10.0d;
    }
}
