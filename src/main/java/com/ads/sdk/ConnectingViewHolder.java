/*
 * Binds the current-connection row of the Wi-Fi list: the network name, and a state text chosen
 * from the ConnectingItem's type.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeno.wifi.R;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;

/** The current connection row: its network and whether it is connecting, connected or failed. */
public class ConnectingViewHolder extends RecyclerView.ViewHolder implements CommonRecyclerView.Binder {
    private final TextView ssidView;
    private final TextView stateView;

    public ConnectingViewHolder(Context context, View view) {
        super(view);
        ssidView = view.findViewById(R.id.wifi_connecting_ssid);
        stateView = view.findViewById(R.id.wifi_connecting_state);
    }

    @Override
    public void bind(ListItem listItem) {
        // The cast expects a ConnectingItem (view type 2); any other ListItem throws
        // ClassCastException.
        ConnectingItem item = (ConnectingItem) listItem;
        ssidView.setText(item.ssid);
        // Type 4 shows failed and type 2 shows connected; type 1 and any other value fall through
        // to connecting.
        stateView.setText(item.type == 4 ? R.string.wifi_state_failed : item.type == 2 ? R.string.wifi_state_connected : R.string.wifi_state_connecting);
    }
}
