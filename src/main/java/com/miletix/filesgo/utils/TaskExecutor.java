/*
 * Passes dialogs to DialogUtils for showing and dismissing; execute is only another name for
 * showDialog.
 */
package com.miletix.filesgo.utils;

import android.app.Dialog;

/** Shows and dismisses dialogs through DialogUtils. */
public class TaskExecutor {
    public static void execute(Dialog dialog) {
        showDialog(dialog);
    }

    public static void showDialog(Dialog dialog) {
        DialogUtils.show(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        DialogUtils.dismiss(dialog);
    }
}
