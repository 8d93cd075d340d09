package clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts an Activity; from a non-Activity context in a new task. */
public class ActivityLauncher {
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no Activity takes the Intent
        }
    }

    public static void launch(Context context, Intent intent) {
        startActivity(context, intent);
    }
}
