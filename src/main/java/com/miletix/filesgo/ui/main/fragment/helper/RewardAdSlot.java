/*
 * Names the lucky draw's three reward-video slots; each constant holds one AdSlotInfo with its
 * unit id, placement id and source name.
 */
package com.miletix.filesgo.ui.main.fragment.helper;

/** The lucky draw's reward-video slots. */
public enum RewardAdSlot {
    RED_ENVELOPE("lottery_red_envelope", "lottery_red_envelope_video", "Big_Turntable_RedEnvelopes"),
    DOUBLE_COIN("lottery_double_coin", "lottery_double_coin_video", "Big_Turntable_Double"),
    AUTO_REWARD("lottery_auto_reward", "lottery_auto_reward_video", "Big_Turntable_Auto");

    private final AdSlotInfo info;

    /**
     * The AdSlotInfo is built once per constant, so getInfo returns the same object each time.
     */
    RewardAdSlot(String unitId, String placementId, String source) {
        info = new AdSlotInfo(unitId, placementId, source);
    }

    public AdSlotInfo getInfo() {
        return info;
    }
}
