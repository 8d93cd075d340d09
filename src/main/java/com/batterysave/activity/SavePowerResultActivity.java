/*
 * Reuses the shared simple result page, telling it the result type is 304.
 */
package com.batterysave.activity;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** Power saver result page. */
public class SavePowerResultActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 304;
    }
}
