// Stand-in for the maker's push wrapper JPush (not served): keeps the app/product/channel ids and the notification UI; no push connection is made.
package com.wasp.sdk.push;

import com.wasp.sdk.push.ui.DefaultPushUi;

public class JPush {
    private static int appId;
    private static int productId;
    private static int channelId;
    private static DefaultPushUi notificationUi;

    public static void init(int app, int product, int channel) {
        appId = app;
        productId = product;
        channelId = channel;
    }

    public static void setNotificationUi(DefaultPushUi ui) {
        notificationUi = ui;
    }
}
