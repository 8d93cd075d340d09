/*
 * Wraps a fixed layout whose views are looked up once in the constructor, and exposes setters for
 * the title, message, file name, size row and three buttons. Callers fill it with setContent and
 * the button setters, call build to preselect the name, and read getFileName and isChecked when a
 * button fires. The content and button setters never close the dialog; that is left to the given
 * listeners or to hideDialog.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.miletix.filesgo.R;

/**
 * Asks before a web download: the file's name (editable), its size, and download / play / cancel.
 * The play button shows only once it has a text.
 */
public class DownloadDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final EditText nameView;
    private final View sizeLayout;
    private final TextView sizeLabelView;
    private final TextView sizeView;
    private final CheckBox checkBox;
    private final TextView positiveButton;
    private final TextView neutralButton;
    private final TextView cancelButton;

    public DownloadDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        titleView = findViewById(R.id.download_dialog_title);
        messageView = findViewById(R.id.download_dialog_message);
        nameView = findViewById(R.id.download_dialog_name);
        sizeLayout = findViewById(R.id.download_dialog_size_layout);
        sizeLabelView = findViewById(R.id.download_dialog_size_label);
        sizeView = findViewById(R.id.download_dialog_size);
        checkBox = findViewById(R.id.download_dialog_checkbox);
        positiveButton = findViewById(R.id.download_dialog_positive);
        neutralButton = findViewById(R.id.download_dialog_neutral);
        cancelButton = findViewById(R.id.download_dialog_cancel);
    }

    @Override
    public void setTitle(int resId) {
        // Only the resource-id form is overridden; Dialog's setTitle(CharSequence) does not reach
        // titleView.
        titleView.setText(resId);
    }

    public void setContent(String message, String fileName, String sizeLabel, String size) {
        messageView.setText(message);
        nameView.setText(fileName);
        sizeLabelView.setText(sizeLabel);
        sizeView.setText(size);
    }

    public void setSizeVisibility(int visibility) {
        sizeLayout.setVisibility(visibility);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * The neutral button serves as the play button. Once shown here it stays visible, since no
     * method here hides it again.
     */
    public void setNeutralButton(int textId, View.OnClickListener listener) {
        neutralButton.setText(textId);
        neutralButton.setOnClickListener(listener);
        neutralButton.setVisibility(View.VISIBLE);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /** The name as the user left it. */
    public String getFileName() {
        // An entry of only spaces comes back as an empty string, which the caller has to handle.
        return nameView.getText().toString().trim();
    }

    /** Selects the name up to its extension, ready to be typed over. */
    public void build() {
        String name = nameView.getText().toString();
        // For "video.mp4" the dot is at 5, so "video" is selected. For ".hidden" (dot 0) or
        // "readme" (dot -1), the whole name is selected.
        int dot = name.lastIndexOf('.');
        nameView.setSelection(0, dot > 0 ? dot : name.length());
    }

    public void hideDialog() {
        // hide keeps the dialog so it can be shown again, unlike dismiss.
        hide();
    }
}
