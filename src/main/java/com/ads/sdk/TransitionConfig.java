package com.ads.sdk;

/** Which transition animation ad screens get; set by cloud config, 0 = none. */
public class TransitionConfig {

    public static int getAnimType() {
        return ConfigReader.getInt("ad_transition_config.prop", "anim_type", 0);
    }
}
