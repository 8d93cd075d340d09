package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for downloads. */
public class ConnectivityHelper {
    private final ConnectivityManager manager;

    public ConnectivityHelper(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** which 0: the network in use (null when offline); else the network of that ConnectivityManager type. */
    public NetworkInfo getNetworkInfo(int which) {
        if (manager == null) {
            return null;
        }
        NetworkInfo info = which == 0 ? manager.getActiveNetworkInfo() : manager.getNetworkInfo(which);
        return info != null && info.isConnected() ? info : null;
    }
}
