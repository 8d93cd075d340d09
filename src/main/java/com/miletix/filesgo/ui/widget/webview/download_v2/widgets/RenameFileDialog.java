/*
 * Wraps a layout with a text input and two buttons. Callers set the starting name, attach both
 * listeners, and read the trimmed input on OK. Nothing here closes the dialog, so the listeners
 * must do it.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.miletix.filesgo.R;

/** An input for a file's new name (without its extension), with cancel and OK. */
public class RenameFileDialog extends Dialog {
    private final EditText input;

    public RenameFileDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_rename_file);
        input = findViewById(R.id.rename_input);
    }

    public void setInitialName(String name) {
        input.setText(name);
        // Selecting the whole name lets the first keystroke replace it.
        input.selectAll();
    }

    public String getInputName() {
        return input.getText().toString().trim();
    }

    public void setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.rename_cancel).setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.rename_ok).setOnClickListener(listener);
    }
}
