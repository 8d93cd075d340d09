/*
 * Builds a new AlertDialog on each show, choosing its message from the "type" int in the arguments
 * Bundle. setArguments must come before show. Confirming passes that same type to the listener,
 * while cancel does nothing.
 */
package com.lib.feedback.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.lib.feedback.R;

/** Asks to add the WeChat customer service (type 1) or join the QQ group (type 2); confirming hands the type on. */
public class ShareDialog {

    public interface Listener {
        void onShareSelected(int shareType);
    }

    private final Listener listener;
    private Bundle arguments;

    public ShareDialog(Listener listener) {
        this.listener = listener;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void show(Activity activity) {
        // A missing Bundle or a missing key gives type 1. Any value other than 1 gets the QQ
        // message but is still passed on unchanged.
        int type = arguments != null ? arguments.getInt("type", 1) : 1;
        new AlertDialog.Builder(activity)
                .setMessage(type == 1 ? R.string.feedback_share_wechat : R.string.feedback_share_qq)
                .setPositiveButton(R.string.feedback_share_go, (dialog, which) -> listener.onShareSelected(type))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
