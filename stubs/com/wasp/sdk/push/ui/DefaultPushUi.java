// Stand-in for the push wrapper's default notification UI (not served): no notifications are drawn.
package com.wasp.sdk.push.ui;

public class DefaultPushUi {
}
