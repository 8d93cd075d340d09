// Stand-in for the push wrapper's UI manager (not served): holds the click handler a tapped push is delivered to.
package com.wasp.sdk.push.ui;

public class PushUiManager {
    private static PushClickHandler clickHandler;

    public static void setClickHandler(PushClickHandler handler) {
        clickHandler = handler;
    }

    public static PushClickHandler getClickHandler() {
        return clickHandler;
    }
}
