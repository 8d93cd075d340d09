package com.miletix.filesgo.wifi;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** Wi-Fi scan (no risk found) result page. */
public class WifiScanNormalResultNewActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 310;
    }
}
