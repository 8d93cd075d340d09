package com.miletix.filesgo.wifi;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** Wi-Fi scan (risks found) result page. */
public class WifiScanAbnormalResultNewActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 311;
    }
}
