package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.content.Intent;

import clean.ActivityLauncher;

/** android-app:// links open the app they name. */
public class IntentSchemeHelper {
    public static boolean handle(Context context, String url) throws Exception {
        if (url == null || !url.startsWith("android-app://")) {
            return false;
        }
        Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector and adding BROWSABLE makes the link resolve like a
        // browser link, only to activities that accept browsable intents.
        intent.setComponent(null);
        intent.setSelector(null);
        ActivityLauncher.startActivity(context, intent);
        return true;
    }
}
