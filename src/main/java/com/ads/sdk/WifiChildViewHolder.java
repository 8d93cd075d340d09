/*
 * Binds one WifiChildItem to its SSID and state text views and passes row taps to that item's own
 * listener. The click handler reads the item from the latest bind, so one holder serves whatever
 * row it currently shows.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeno.wifi.R;
import com.albeno.wifi.ui.util.WifiNetwork;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;

/** A nearby network: its name and whether it is saved, open or secured; a tap goes to the listener. */
public class WifiChildViewHolder extends RecyclerView.ViewHolder implements CommonRecyclerView.Binder {

    public interface Listener {
        void onItemClick(WifiChildViewHolder holder, int position, WifiChildItem item);
    }

    private final TextView ssidView;
    private final TextView stateView;
    private WifiChildItem item;

    public WifiChildViewHolder(Context context, View view) {
        super(view);
        ssidView = view.findViewById(R.id.wifi_child_ssid);
        stateView = view.findViewById(R.id.wifi_child_state);
        view.setOnClickListener(v -> {
            // A tap before any bind, or on an item without a listener, does nothing;
            // getAdapterPosition can be -1 while the list is being laid out.
            if (item != null && item.listener != null) item.listener.onItemClick(this, getAdapterPosition(), item);
        });
    }

    @Override
    public void bind(ListItem listItem) {
        item = (WifiChildItem) listItem;
        WifiNetwork network = item.network;
        ssidView.setText(network.getSsid());
        // Saved outranks security: a saved open network shows "saved". Otherwise SECURITY_NONE
        // shows "open", and WEP, PSK and EAP all show "secured".
        stateView.setText(network.isSaved() ? R.string.wifi_saved
                : network.getSecurityType() == WifiNetwork.SECURITY_NONE ? R.string.wifi_open : R.string.wifi_secured);
    }
}
