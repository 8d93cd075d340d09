package com.ads.sdk;

/**
 * A push notification's look, as PushClickHandler.getStyle returns it; the app returns none, so the push UI's default applies.
 */
public class PushNotificationStyle {
}
