/*
 * An alert dialog whose button labels the caller sets. Each setter installs its button, and that
 * button reports to the listener.
 */
package com.ads.sdk;

import android.app.AlertDialog;
import android.content.Context;

/** Explains a permission; its two buttons go to the listener. */
public class PermissionDialog extends AlertDialog {

    public interface Listener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private Listener listener;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPositiveText(String text) {
        // The listener is read at click time, so setListener may come before or after the buttons
        // are set.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onPositiveClick());
    }

    public void setNegativeText(String text) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> listener.onNegativeClick());
    }
}
