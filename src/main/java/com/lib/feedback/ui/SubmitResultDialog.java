/*
 * Shows a one-button AlertDialog. The listener is tied to dismissal rather than to the OK button,
 * so it also fires when the dialog is closed another way, such as with back.
 */
package com.lib.feedback.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.lib.feedback.R;

/** Thanks the user for the sent feedback; the listener hears when it closes. */
public class SubmitResultDialog {

    public interface DismissListener {
        void onDismiss();
    }

    private final DismissListener listener;

    public SubmitResultDialog(DismissListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.feedback_submit_success)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }
}
