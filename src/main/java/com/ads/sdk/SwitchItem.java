/*
 * The list row behind the Wi-Fi switch, of type 1, holding its state.
 */
package com.ads.sdk;

public class SwitchItem extends ListItem {
    public boolean checked;
    public SwitchViewHolder.Listener listener;

    @Override
    public int getType() {
        return 1;
    }
}
