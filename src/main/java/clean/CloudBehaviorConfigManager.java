package clean;

import com.dorralor.apm.cloudcontrol.i.ICloudBehaviorConfigManager;

/** Holds the cloud config CloudControl parsed last (null: none, or a bad one). */
public final class CloudBehaviorConfigManager implements ICloudBehaviorConfigManager {
    public CloudConfig behaviorConfig;
}
