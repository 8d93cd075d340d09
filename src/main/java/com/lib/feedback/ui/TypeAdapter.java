/*
 * Shows each given type string as a centered text cell and keeps a boolean array, index for index,
 * of which types are selected. A tap flips one flag and rebinds only that cell, and typesText
 * joins the selected types in array order for sending.
 */
package com.lib.feedback.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.feedback.R;

import java.util.ArrayList;
import java.util.List;

/** The question types as cells a tap selects or clears. */
public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] types;
    /**
     * Same length as types and all false at the start.
     */
    private final boolean[] selected;

    public TypeAdapter(String[] types) {
        this.types = types;
        this.selected = new boolean[types.length];
    }

    /** The selected types, comma-separated. */
    public String typesText() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            if (selected[i]) chosen.add(types[i]);
        }
        // With nothing selected this returns an empty string. For types {"A","B","C"} with A and C
        // selected it returns "A,C".
        return String.join(",", chosen);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        cell.setText(types[position]);
        cell.setSelected(selected[position]);
        // The selected state is shown only through the background drawable: the submit-button look
        // when selected, the gray one when not.
        cell.setBackgroundResource(selected[position] ? R.drawable.bg_feedback_submit_btn : R.drawable.bg_feedback_submit_btn_gray);
        cell.setOnClickListener(v -> {
            // The position is read at tap time so the flip hits the right entry.
            int at = holder.getAdapterPosition();
            selected[at] = !selected[at];
            notifyItemChanged(at);
        });
    }

    @Override
    public int getItemCount() {
        return types.length;
    }
}
