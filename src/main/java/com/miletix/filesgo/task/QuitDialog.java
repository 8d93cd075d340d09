/*
 * An AlertDialog with the caller's message. The positive button, labelled by the caller, runs
 * onConfirm, and the negative one runs onCancel. onDismiss fires on every close, including right
 * after either button.
 */
package com.miletix.filesgo.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks before leaving a task page, offering another task instead. */
public class QuitDialog extends AlertDialog {

    public interface Callback {
        void onDismiss(DialogInterface dialog);

        void onConfirm();

        void onCancel();
    }

    public QuitDialog(Activity activity, Callback callback, String message, String confirmText) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirmText, (d, w) -> callback.onConfirm());
        setButton(BUTTON_NEGATIVE, "残忍离开", (d, w) -> callback.onCancel());
        setOnDismissListener(callback::onDismiss);
    }
}
