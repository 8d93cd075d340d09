/*
 * Wraps the dialog_wifi layout in a Dialog whose parts are set by resource id. Each setter writes
 * text, color, visibility or a click listener onto one view, and each view is looked up once in
 * the constructor. No setter closes the dialog, so the listeners that are passed in decide that.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.filesgo.R;

/** Tells that a download waits for Wi-Fi: an icon, title, message, subtitle and two buttons. */
public class WifiDialog extends Dialog {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView subtitleView;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private final View cancelView;

    public WifiDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        // setContentView must run before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.dialog_wifi);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        iconView = findViewById(R.id.wifi_dialog_icon);
        titleView = findViewById(R.id.wifi_dialog_title);
        messageView = findViewById(R.id.wifi_dialog_message);
        subtitleView = findViewById(R.id.wifi_dialog_subtitle);
        negativeButton = findViewById(R.id.wifi_dialog_negative);
        positiveButton = findViewById(R.id.wifi_dialog_positive);
        cancelView = findViewById(R.id.wifi_dialog_close);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * Overrides Dialog.setTitle(int) so the title goes to the layout's own title view, not the
     * window title.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Colors only the title and the message; the subtitle and the buttons keep their layout
     * colors.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
        messageView.setTextColor(color);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setSubtitle(int resId) {
        subtitleView.setText(resId);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Only a listener is attached here; nothing in this class dismisses the dialog when the close
     * view is tapped.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
