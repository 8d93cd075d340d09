package com.ads.sdk;

/** Posted on EventBus when a reward gate unlocks its feature (1 smart clean, 2 virus scan). */
public class RewardUnlockEvent {
    public final int source;

    public RewardUnlockEvent(int source) {
        this.source = source;
    }
}
