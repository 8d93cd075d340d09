/*
 * Result page that reports type 302, the type CpuScanActivity hands on.
 */
package com.miletix.filesgo.ui.ui;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** CPU cooler result page. */
public class CpuCoolResultNewActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 302;
    }
}
