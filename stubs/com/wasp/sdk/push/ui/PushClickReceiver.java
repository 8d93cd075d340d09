// Stand-in for the push wrapper's notification-click receiver (not served): a tapped push's Intent comes here and its link goes to the app's click handler.
package com.wasp.sdk.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_CLICK with the push's "message_id", "link" and "extra". The link goes to the handler the app set on
 * PushUiManager; before the app has set one (its push module starts late) the click is dropped.
 */
public class PushClickReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICK = "com.wasp.sdk.push.action.NOTIFICATION_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushClickHandler handler = PushUiManager.getClickHandler();
        if (handler != null && ACTION_CLICK.equals(intent.getAction())) {
            handler.onClick(intent.getStringExtra("message_id"), intent.getStringExtra("link"), true,
                    intent.getStringExtra("extra"));
        }
    }
}
