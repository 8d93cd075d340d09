package com.miletix.filesgo;

import com.ads.sdk.AppEnv;
import com.ads.sdk.ConfigReader;
import com.fennevel.master.wxapi.RemoveAdManager;

public class SwitchConfig {
    public static boolean isTotalControlEnabled(){
        String mChannelCode = AppEnv.getChannel();
        // Listed channels default to off, all others default to on
        int totalControlSwitch = ConfigReader.getInt("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch",
                !"212014".equals(mChannelCode) && !"212006".equals(mChannelCode) && !"223014".equals(mChannelCode) && !"228014".equals(mChannelCode) && !"437014".equals(mChannelCode) ? 1 : 0);
        boolean isRemove = RemoveAdManager.getInstance().isAdRemoved();
        // Removed ads turn the switch off whatever the configured value.
        if(isRemove) {
            return false;
        }
        return totalControlSwitch == 1;
    }

    public static boolean isDefaultSwitchOn() {
        // Reads the same key from a different prop file, defaulting to 0, with no channel or
        // ad-removal check.
        return ConfigReader.getInt("b_d_f_n.prop", "juhe_total_controll_switch", 0) == 1;
    }
}
