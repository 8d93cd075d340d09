// Stand-in for the maker's common UI helpers (com.commons.utils, not served): how the feature libraries' stand-in
// screens open (a new task from a non-activity context) and show their name.
package com.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public final class FeatureScreens {
    private FeatureScreens() {
    }

    public static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showTitle(Activity screen, int titleRes) {
        TextView title = new TextView(screen);
        title.setText(titleRes);
        screen.setContentView(title);
    }
}
