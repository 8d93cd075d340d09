// Stand-in for the maker's notification SDK's notification-cleaner screen (com.lib.notification, not served):
// opens with its source extra and shows its name.
package com.lib.notification.ui;

import android.app.Activity;
import android.os.Bundle;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class NotificationCleanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureScreens.showTitle(this, R.string.feature_notification_clean);
    }
}
