/*
 * A list row holding one scanned network and its click listener; view type 4.
 */
package com.ads.sdk;

import com.albeno.wifi.ui.util.WifiNetwork;

public class WifiChildItem extends ListItem {
    public WifiNetwork network;
    public WifiChildViewHolder.Listener listener;

    @Override
    public int getType() {
        return 4;
    }
}
