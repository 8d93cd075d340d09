/*
 * Shows what the deep clean needs and, when its button is pressed, tells the set callback that the
 * check is done.
 */
package clean;

import android.app.Activity;
import android.app.AlertDialog;

import com.miletix.filesgo.R;

/** Tells what the cleaners need; its button ends the check. */
public class PermissionDialog extends AlertDialog {
    private PermissionFlow.Callback callback;

    public PermissionDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.deep_clean_permission_message));
        // Only this button reports onCheckFinished; closing the dialog any other way, such as with
        // back, calls nothing.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.deep_clean_permission_ok), (dialog, which) -> {
            if (callback != null) {
                callback.onCheckFinished();
            }
        });
    }

    public void setCallback(PermissionFlow.Callback callback) {
        this.callback = callback;
    }
}
