/*
 * Result page reporting result type 307, the type the memory boost sends to its transition page.
 */
package com.miletix.filesgo.ui.boost;

import com.miletix.filesgo.ui.result.SimpleResultActivity;

/** Memory boost result page. */
public class NotificationBoostResultActivity extends SimpleResultActivity {
    @Override
    public int getResultType() {
        return 307;
    }
}
