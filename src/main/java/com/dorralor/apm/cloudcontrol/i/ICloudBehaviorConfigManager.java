package com.dorralor.apm.cloudcontrol.i;

/** The cloud config's behaviour part (switches, upload limits); no caller reads it yet. */
public interface ICloudBehaviorConfigManager {
}
