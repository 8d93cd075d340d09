package com.ads.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns an app deep link (e.g. a push's "apus://..." link) into an explicit Intent for the activity
 * of this app that handles it, or null if none does.
 */
public class DeepLinkResolver {

    public static Intent resolve(Context context, String uri, String from) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component == null) {
            return null;
        }
        intent.setComponent(component);
        // The source the app's statistics read ("push" for a push click).
        intent.putExtra("key_statistic_constants_from_source", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
