/*
 * Keeps the window width, height and outside-touch setting in fields and applies them in onStart,
 * once the dialog's window exists. Setters called before the fragment starts take effect when it
 * shows; later calls wait until the next onStart. The attached context is kept for subclasses.
 */
package com.baselib.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/** A DialogFragment with its window size and outside-touch cancel set before it shows. */
public class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    private boolean outsideCancelable = true;
    /**
     * Both sizes default to WRAP_CONTENT, so the window fits its content until setWindowSize is
     * called.
     */
    private int windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
    }

    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    public View inflateView(int layout, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false so the fragment, not this call, places the view.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so there is nothing to
        // size.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(windowWidth, windowHeight);
        }
    }
}
