/*
 * Shows a section header: bind casts the row to GroupItem and sets its title text.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeno.wifi.R;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;

public class WifiGroupViewHolder extends RecyclerView.ViewHolder implements CommonRecyclerView.Binder {
    private final TextView titleView;

    public WifiGroupViewHolder(Context context, View view) {
        super(view);
        titleView = view.findViewById(R.id.wifi_group_title);
    }

    @Override
    public void bind(ListItem listItem) {
        // Any other row type reaching this holder throws ClassCastException.
        titleView.setText(((GroupItem) listItem).title);
    }
}
