package com.ads.sdk;

/** An exchange the server accepted; the reward is its text for the user. */
public class ExchangeSuccess extends ExchangeResult {
    private final String reward;

    public ExchangeSuccess(String reward) {
        this.reward = reward;
    }

    public String getReward() {
        return reward;
    }
}
