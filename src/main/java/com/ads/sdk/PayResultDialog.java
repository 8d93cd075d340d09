/*
 * A plain dialog built from a layout the caller supplies. That layout must contain the confirm,
 * close and content views with the ids looked up here. Clicks on the two buttons go to the
 * listener, and setContent puts text in the content view.
 */
package com.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.miletix.filesgo.R;

/** The pay page's result dialog over the layout it is given (a text, a confirm and a close button). */
public class PayResultDialog extends Dialog {

    public interface Listener {
        void onConfirmClick(PayResultDialog dialog);

        void onCloseClick(PayResultDialog dialog);
    }

    private Listener listener;

    public PayResultDialog(Context context, int layout) {
        super(context);
        setContentView(layout);
        // Clicks that come while no listener is set do nothing.
        findViewById(R.id.pay_dialog_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick(this);
            }
        });
        findViewById(R.id.pay_dialog_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick(this);
            }
        });
    }

    public void setContent(CharSequence content) {
        ((TextView) findViewById(R.id.pay_dialog_content)).setText(content);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
