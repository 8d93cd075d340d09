/*
 * Registers one receiver for Wi-Fi state, scan results, network state, supplicant state and
 * hotspot state broadcasts, and maps each to a WifiStateListener method. register must come before
 * unregister, and the listener field doubles as the on/off switch: unregister clears it first, so
 * a broadcast delivered after that is dropped. Connection events take the SSID from WifiManager at
 * the moment of handling, with its quotes removed, not from the intent.
 */
package com.albeno.wifi.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.ads.sdk.WifiUtils;

/** Turns the system's Wi-Fi broadcasts into WifiStateListener calls. */
public class WLANListener {
    /**
     * The hotspot state broadcast, matched by its action string.
     */
    private static final String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    public interface WifiStateListener {
        void onWifiStateChanged();

        void onWifiDisabled();

        void onWifiEnabled();

        void onWifiScanStarted();

        void onNetworkInfoChanged();

        void onWifiScanCompleted();

        void onWifiApStateChanged();

        void onWifiConnected(String ssid);

        void onWifiDisconnected(String ssid);

        void onWifiConnectFailed(String ssid);
    }

    private final Context context;
    private WifiStateListener listener;
    /**
     * Runs on the main thread; checks the listener so nothing is dispatched once unregister has
     * cleared it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener != null) dispatch(intent);
        }
    };

    public WLANListener(Context context) {
        this.context = context;
    }

    public void register(WifiStateListener stateListener) {
        // Calling register again replaces the listener and registers the same receiver once more.
        listener = stateListener;
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WIFI_AP_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        listener = null;
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this needs a prior register.
        context.unregisterReceiver(receiver);
    }

    private void dispatch(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as WIFI_STATE_UNKNOWN; it and the enabling and disabling steps
            // all go to onWifiStateChanged.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) listener.onWifiEnabled();
            else if (state == WifiManager.WIFI_STATE_DISABLED) listener.onWifiDisabled();
            else listener.onWifiStateChanged();
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            listener.onWifiScanCompleted();
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Connected wins; a null NetworkInfo or a state such as CONNECTING falls through to
            // onNetworkInfoChanged.
            if (info != null && info.isConnected()) listener.onWifiConnected(currentSsid());
            else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) listener.onWifiDisconnected(currentSsid());
            else listener.onNetworkInfoChanged();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            // Only authentication errors count as a failed connect; every other supplicant change
            // is ignored.
            if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                listener.onWifiConnectFailed(currentSsid());
            }
        } else if (WIFI_AP_STATE_CHANGED.equals(action)) {
            listener.onWifiApStateChanged();
        }
    }

    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Removes Android's quotes so the name matches the unquoted SSIDs that ScanResult gives.
        return WifiUtils.unquote(wifiManager.getConnectionInfo().getSSID());
    }
}
