/*
 * Maps a list row type number to its layout and view holder: 1 is the Wi-Fi switch row, 2 the
 * current-connection row, 3 the available-networks header and 4 one available network. Any other
 * number yields null from both methods.
 */
package com.albeno.wifi.ui.wifilist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.ConnectingViewHolder;
import com.ads.sdk.SwitchViewHolder;
import com.ads.sdk.WifiChildViewHolder;
import com.ads.sdk.WifiGroupViewHolder;
import com.albeno.wifi.R;

public class ItemViewFactory {
    /**
     * Inflates with attachToRoot false so the RecyclerView can attach the row itself when it lays
     * it out, while parent still supplies the layout params.
     */
    public static View inflateItemView(Context context, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_switch, parent, false);
            case 2:
                return LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_connecting, parent, false);
            case 3:
                return LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_available_group, parent, false);
            case 4:
                return LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_available_child, parent, false);
            default:
                break;
        }
        return null;
    }

    /**
     * Inflates through inflateItemView with the same viewType, so a given type always pairs its
     * layout with its holder class.
     */
    public static RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = inflateItemView(context, parent, viewType);
        switch (viewType) {
            case 1:
                return new SwitchViewHolder(context, view);
            case 2:
                return new ConnectingViewHolder(context, view);
            case 3:
                return new WifiGroupViewHolder(context, view);
            case 4:
                return new WifiChildViewHolder(context, view);
            default:
                break;
        }
        return null;
    }
}
