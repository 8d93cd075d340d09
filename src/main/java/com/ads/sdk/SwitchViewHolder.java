/*
 * bind stores the row's item and shows its checked state without animation. A tap anywhere on the
 * row reports the current switch state to the item's listener, and the listener calls setChecked
 * to move the switch.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.albeno.wifi.R;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;

/** The Wi-Fi switch row: a tap tells the listener the switch's state before the tap; the listener moves it. */
public class SwitchViewHolder extends RecyclerView.ViewHolder implements CommonRecyclerView.Binder {

    public interface Listener {
        void onSwitchChanged(SwitchViewHolder holder, boolean isOpen);
    }

    private final CompoundButton switchView;
    private SwitchItem item;

    public SwitchViewHolder(Context context, View view) {
        super(view);
        switchView = view.findViewById(R.id.wifi_switch);
        view.setOnClickListener(v -> {
            // Taps that come before bind, or on a row without a listener, are ignored.
            if (item != null && item.listener != null) item.listener.onSwitchChanged(this, switchView.isChecked());
        });
    }

    @Override
    public void bind(ListItem listItem) {
        item = (SwitchItem) listItem;
        setChecked(item.checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        switchView.setChecked(checked);
        // Skipping the toggle animation lets a recycled row show its new state at once.
        if (!animate) switchView.jumpDrawablesToCurrentState();
    }
}
