package clean;

import android.content.Context;
import android.content.Intent;

/** Starts an activity; a failure (no app for the intent) is thrown to the caller. */
public class ActivityLauncher {

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
