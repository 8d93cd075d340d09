// Stand-in for the push wrapper's click handler interface (not served): the app's answer to a notification's style and tap.
package com.wasp.sdk.push.ui;

import com.ads.sdk.PushNotificationStyle;

public interface PushClickHandler {
    PushNotificationStyle getStyle(int type);

    void onClick(String messageId, String link, boolean fromNotification, String extra);
}
