/*
 * A confirm dialog built on RetryDialog with its checkbox hidden: Cancel only closes it, while OK
 * closes it and then calls onConfirm.
 */
package com.miletix.filesgo.ui.web;

import android.app.Activity;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RetryDialog;

/** Asks before the search history is cleared; OK tells the callback. */
public class HistoryClearTask extends RetryDialog {
    public HistoryClearTask(Activity activity, final ConfirmCallback callback) {
        super(activity, true);
        setTitle(R.string.clear_history_title);
        hideCheckbox();
        setLeftButton(R.string.cancel, v -> dismiss());
        setRightButton(R.string.ok, v -> {
            // The dialog is dismissed before the callback runs, so the callback works with the
            // dialog already gone.
            dismiss();
            callback.onConfirm();
        });
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
