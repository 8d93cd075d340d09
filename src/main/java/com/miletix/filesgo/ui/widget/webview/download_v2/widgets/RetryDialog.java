/*
 * A two-button dialog on a fixed layout, with a checkbox that callers read through isChecked after
 * a button tap. The negative and positive setters are aliases for the left and right ones. Extra
 * methods show or hide each button, hide the checkbox, or stack the buttons vertically once it is
 * set up. The title hides itself when given empty text.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.filesgo.R;

/**
 * A title, a message, an "also delete the files" box (ticked at first) and two buttons: left
 * (negative) and right (positive). Each button shows only once it has a text.
 */
public class RetryDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final CheckBox checkBox;
    private final TextView leftButton;
    private final TextView rightButton;
    private final LinearLayout buttons;

    public RetryDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        setContentView(R.layout.dialog_retry);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        checkBox = findViewById(R.id.dialog_checkbox);
        leftButton = findViewById(R.id.dialog_left_button);
        rightButton = findViewById(R.id.dialog_right_button);
        buttons = findViewById(R.id.dialog_buttons);
        // The box starts ticked, so isChecked returns true unless the user unticks it.
        checkBox.setChecked(true);
    }

    @Override
    public void setTitle(int resId) {
        // Routes the resource form through the CharSequence form, so an empty string resource also
        // hides the title.
        setTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty text makes the title GONE rather than INVISIBLE, so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        // The cast selects the CharSequence overload; without it, this call would recurse into
        // itself forever.
        setTitle((CharSequence) title);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Unlike the title, the message stays visible even when it is empty.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Recolors only the title and message; the buttons keep their layout colors.
     */
    public void setMainTextColor(int color) {
        titleView.setTextColor(color);
        messageView.setTextColor(color);
    }

    public void setLeftButton(int textId, View.OnClickListener listener) {
        leftButton.setText(textId);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setRightButton(int textId, View.OnClickListener listener) {
        rightButton.setText(textId);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setLeftButton(textId, listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setRightButton(textId, listener);
    }

    public void setNegativeButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setPositiveButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * Forces both buttons visible even if one was never given a text or listener.
     */
    public void showBothButtons() {
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideCheckbox() {
        checkBox.setVisibility(View.GONE);
    }

    public void setButtonsVertical() {
        // Changes only the orientation of the button row; each button keeps its own layout params.
        buttons.setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
