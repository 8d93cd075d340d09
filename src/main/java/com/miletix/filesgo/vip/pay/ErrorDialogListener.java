/*
 * Handles button clicks on the pay error dialog. Confirm dismisses the dialog through DialogUtils,
 * while close only checks its argument and does nothing more. The package-private constructor
 * means only code in this package, such as the host activity's showErrorDialog, can create it.
 */
package com.miletix.filesgo.vip.pay;

import android.app.Dialog;

import com.miletix.filesgo.utils.DialogUtils;
import com.ads.sdk.NullCheck;
import com.ads.sdk.PayResultDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDialogListener implements PayResultDialog.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    ErrorDialogListener() {
    }

    @Override
    public void onConfirmClick(PayResultDialog dialog) {
        // When a Robust patch reports isSupported for this call, the patch has already handled it
        // and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43439, new Class[]{PayResultDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        NullCheck.checkParameterNotNull(dialog, "dialog");
        // The cast works because PayResultDialog is used as an android.app.Dialog throughout this
        // package.
        DialogUtils.dismiss((Dialog) dialog);
    }

    @Override
    public void onCloseClick(PayResultDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43440, new Class[]{PayResultDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        NullCheck.checkParameterNotNull(dialog, "dialog");
    }
}
