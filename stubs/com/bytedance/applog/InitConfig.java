// Stand-in for ByteDance AppLog's InitConfig (not served): the app id and channel AppLog is started with.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
