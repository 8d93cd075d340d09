/*
 * Title bar for a list in edit mode, with a select-all toggle, a cancel button and a
 * selected-count label. A tap on the toggle flips the stored state, swaps the icon and reports the
 * new state to the listener. setIsSelectedAll changes the state and icon without reporting, so
 * syncing the bar from the list does not call back into it.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.filesgo.R;

public class EditListTitleView extends LinearLayout implements View.OnClickListener {
    private ImageView selectCheckbox;
    /**
     * Local copy of the select-all state; each toggle tap flips it and setIsSelectedAll overwrites
     * it.
     */
    private boolean allSelected;
    private ImageView cancelEditView;
    private TextView selectedCountView;
    private Context context;
    private EditTitleListener viewClickListener;

    public EditListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children straight to this
        // LinearLayout, which the lookups below rely on.
        inflater.inflate(R.layout.edit_list_title_view, this);
        selectCheckbox = (ImageView) findViewById(R.id.select_checkbox);
        cancelEditView = (ImageView) findViewById(R.id.cancel_edit);
        selectedCountView = (TextView) findViewById(R.id.selected_text);
        selectCheckbox.setOnClickListener(this);
        cancelEditView.setOnClickListener(this);
        selectCheckbox.setBackgroundResource(R.drawable.selector_back_bg);
        cancelEditView.setBackgroundResource(R.drawable.selector_back_bg);
    }

    public void setSelectedCountText(String text) {
        if (selectedCountView != null) {
            selectedCountView.setText(text);
        }
    }

    public void setViewClickListener(EditTitleListener listener) {
        this.viewClickListener = listener;
    }

    public void setIsSelectedAll(boolean selected) {
        this.allSelected = selected;
        // The state is kept even if the icon view is missing.
        if (selectCheckbox == null) {
            return;
        }
        if (selected) {
            selectCheckbox.setImageResource(R.drawable.checkbox_on);
        } else {
            selectCheckbox.setImageResource(R.drawable.status_download_all_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_checkbox:
                allSelected = !allSelected;
                if (allSelected) {
                    selectCheckbox.setImageResource(R.drawable.checkbox_on);
                } else {
                    selectCheckbox.setImageResource(R.drawable.status_download_all_uncheck);
                }
                // The listener is optional; without one, the toggle still updates its own icon and
                // state.
                if (viewClickListener != null) {
                    viewClickListener.onSelectAllChanged(allSelected);
                }
                break;
            case R.id.cancel_edit:
                if (viewClickListener != null) {
                    viewClickListener.onCancelEdit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * onSelectAllChanged receives the state after the toggle; onCancelEdit carries no data.
     */
    public interface EditTitleListener {
        void onCancelEdit();

        void onSelectAllChanged(boolean selected);
    }
}
