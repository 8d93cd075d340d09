package clean;

import android.content.Context;

import com.lib.accessibility.AccessibilityGuideActivity;

/** Asks the deep clean to show its permission dialog. */
public class PermissionEvent {
    public final int type;

    public PermissionEvent(int type) {
        this.type = type;
    }

    /** Whether the app's accessibility service is on. */
    public static boolean isAccessibilityReady(Context context) {
        return AccessibilityGuideActivity.isServiceEnabled(context);
    }
}
