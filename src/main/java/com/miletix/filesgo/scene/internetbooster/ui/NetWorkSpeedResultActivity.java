/*
 * Reuses the generic result screen and supplies only its own result type code.
 */
package com.miletix.filesgo.scene.internetbooster.ui;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** Network speed-up result page. */
public class NetWorkSpeedResultActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 328;
    }
}
