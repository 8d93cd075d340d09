/*
 * Sets the call-to-action button's text from string resources: a plain install or open label, or a
 * format string filled in with the reward text.
 */
package com.galmera.hulkadguidesdk.util;

import android.app.Activity;

import clean.AresConfig;

import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;

import org.diversion.utility.ui.AnimationEffectButton;

/** The dialogs' call-to-action text: install or open, with the reward it earns where there is one. */
public final class InstallButtonBinder {
    private final Activity activity;
    private final AnimationEffectButton button;

    public InstallButtonBinder(Activity activity, AnimationEffectButton button) {
        this.activity = activity;
        this.button = button;
    }

    public void bindDefault() {
        button.setText(activity.getString(R.string.ares_install_now));
    }

    public void bindReward(CoinsReward reward) {
        button.setText(activity.getString(R.string.ares_install_for, rewardText(reward)));
    }

    public void bindOpen() {
        button.setText(activity.getString(R.string.ares_open_now));
    }

    public void bindOpenReward(CoinsReward reward) {
        button.setText(activity.getString(R.string.ares_open_for, rewardText(reward)));
    }

    /**
     * In money mode this is the money amount, "0" when absent, followed by the yuan string;
     * otherwise it is the coin count, 0 when absent, followed by the gold coin string. With 50
     * coins the text is "50" plus that string.
     */
    private String rewardText(CoinsReward reward) {
        if (AresConfig.isMoneyMode()) {
            return reward.getMoneyOptional().or("0") + activity.getString(R.string.ares_yuan);
        }
        return reward.getCoinsOptional().or(0) + activity.getString(R.string.ares_gold_coin);
    }
}
