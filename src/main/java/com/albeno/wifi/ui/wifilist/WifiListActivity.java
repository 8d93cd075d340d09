/*
 * Shows a Wi-Fi screen whose CommonRecyclerView asks for data through onLoadData on each refresh.
 * loadWifiList then fills the list with a switch row, an optional current-connection row, a header
 * and one row per distinct scanned SSID. WLANListener events update the flags connectingSaved,
 * connectFailed and pendingSsid and then refresh, so the connection row follows the latest event.
 * While the page is resumed, a Handler message starts a scan every 10 seconds. Location permission
 * is checked on every resume, and without it a dialog offers to request it and restarts the
 * activity once a result comes back.
 */
package com.albeno.wifi.ui.wifilist;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;
import com.miletix.filesgo.utils.DialogUtils;
import com.baselib.utils.SystemUtils;
import com.ads.sdk.ComponentHelper;
import com.ads.sdk.ConnectingItem;
import com.ads.sdk.GroupItem;
import com.ads.sdk.ListItem;
import com.ads.sdk.PasswordDialog;
import com.ads.sdk.PermissionDialog;
import com.ads.sdk.SecurityReporter;
import com.ads.sdk.SwitchItem;
import com.ads.sdk.SwitchViewHolder;
import com.ads.sdk.WifiChildItem;
import com.ads.sdk.WifiChildViewHolder;
import com.ads.sdk.WifiUtils;
import com.albeno.wifi.R;
import com.albeno.wifi.ui.util.WLANListener;
import com.albeno.wifi.ui.util.WifiHelper;
import com.albeno.wifi.ui.util.WifiNetwork;
import com.tbu.lib.permission.PermissionCallback;
import com.tbu.lib.permission.ui.PermissionHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WifiListActivity extends BaseActivity implements View.OnClickListener, WLANListener.WifiStateListener {

    private CommonRecyclerView recyclerView;
    private TextView titleView;
    private TextView openTipView;

    private WifiHelper wifiHelper;
    private WLANListener wlanListener;
    /**
     * These two flags choose the connection row type in loadWifiList. Every event handler and the
     * password confirm set at most one of them to true.
     */
    private boolean connectingSaved = false;
    private boolean connectFailed = false;
    /**
     * True between onResume and onPause; the handler reads it to decide whether to keep the scan
     * loop going.
     */
    private boolean resumed;
    private PermissionDialog permissionDialog;
    private PasswordDialog passwordDialog;
    /**
     * SSID shown in a type 2 connection row. It is set from the password dialog or a connected
     * event and is never cleared.
     */
    private String pendingSsid;
    /**
     * Defaults to true, so where needsRuntimePermission(true) is false the check is skipped and
     * the permission dialog never appears.
     */
    private boolean locationGranted = true;

    private static final int MSG_REFRESH_LIST = 1;
    private static final long SCAN_INTERVAL_MS = 10000L;
    // Rescans periodically while the page is in the foreground
    private final Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores any message code other than the refresh request.
            if (msg.what != MSG_REFRESH_LIST) return;
            if (wifiHelper != null) wifiHelper.startScan();
            // A new scan is queued only while resumed, so after onPause the chain ends with this
            // message until onResume restarts it through scheduleRefresh(0).
            if (resumed) {
                scheduleRefresh(SCAN_INTERVAL_MS);
            }
        }
    };

    /**
     * Handles a tap on an available-network row: reports the event and passes the row's network to
     * connectWifi.
     */
    private final WifiChildViewHolder.Listener connectClickListener = new WifiChildViewHolder.Listener() {
        @Override
        public void onItemClick(WifiChildViewHolder holder, int position, WifiChildItem un) {
            if (un != null && un.network != null) {
                un.network.getSecurityType();
            }
            SecurityReporter.reportSourceEvent("WifiListPage", "Change Wifi", null);
            connectWifi(un.network);
        }
    };

    /**
     * Asks the helper to change the radio state and updates the switch only when setWifiEnabled
     * returns true.
     */
    private final SwitchViewHolder.Listener wifiSwitchListener = new SwitchViewHolder.Listener() {
        @Override
        public void onSwitchChanged(SwitchViewHolder holder, boolean isOpen) {
            boolean current = !isOpen;
            if (wifiHelper.setWifiEnabled(current)) {
                holder.setChecked(current, true);
            }
        }
    };

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as a service or the application.
     */
    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, WifiListActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        setStatusBarColor(getResources().getColor(R.color.color_main));
        initWifi();
    }

    /**
     * Views are set up before registering for Wi-Fi events, because the event handlers use
     * recyclerView and openTipView. If Wi-Fi is off, it is turned on once here.
     */
    private void initWifi() {
        initViews();
        wifiHelper = new WifiHelper(getApplicationContext());
        wlanListener = new WLANListener(getApplicationContext());
        wlanListener.register(this);
        if (!wifiHelper.isWifiEnabled()) {
            wifiHelper.setWifiEnabled(true);
        }
    }

    /**
     * The permission is rechecked on every resume, since it can be granted outside the page. If it
     * is granted, the list is refreshed, a scan starts at once and any leftover permission dialog
     * is dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkLocationPermission();
        if (locationGranted) {
            CommonRecyclerView container = this.recyclerView;
            if (container != null) container.refresh();
            scheduleRefresh(0);
            DialogUtils.dismiss(permissionDialog);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * locationGranted is only updated when runtime permissions apply; otherwise it keeps its
     * earlier value.
     */
    private void checkLocationPermission() {
        if (SystemUtils.needsRuntimePermission(true)) {
            locationGranted = PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void showPermissionDialog() {
        // The dialog is built once and reused, and this guard stops it from being shown again
        // while it is already visible.
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this);
            permissionDialog.setTitle(getString(R.string.string_wifi_permission_dialog_title));
            permissionDialog.setNegativeText(getString(R.string.string_back));
            permissionDialog.setPositiveText(getString(R.string.string_setting));
            permissionDialog.setMessage(getString(R.string.string_wifi_need_following_permission) + '\n' + getString(R.string.string_wifi_location));
            permissionDialog.setCancelable(true);
            permissionDialog.setListener(new PermissionDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    PermissionHelper.requestPermission(WifiListActivity.this, new PermissionCallback() {
                        @Override
                        public void onPermissionResult(String s) {
                            super.onPermissionResult(s);
                            // Restarts this activity whatever result string comes back, so the
                            // next onResume rechecks the permission from scratch.
                            ComponentName cn = new ComponentName(WifiListActivity.this.getApplicationContext(),WifiListActivity.class);
                            ComponentHelper.restartComponent(WifiListActivity.this.getApplicationContext(), cn, null);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }

                @Override
                public void onNegativeClick() {
                    DialogUtils.dismiss(permissionDialog);
                }
            });
        }
        DialogUtils.show(permissionDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.string_wifi_setting);

        recyclerView = (CommonRecyclerView) findViewById(R.id.id_wifi_list_recyclerView);
        openTipView = (TextView) findViewById(R.id.id_wifi_open_tip);

        initRecyclerView();
    }

    /**
     * Row holders come from ItemViewFactory, and the rows are rebuilt by loadWifiList each time
     * the view refreshes.
     */
    private void initRecyclerView() {
        recyclerView.setCallback(new CommonRecyclerView.Callback() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder vh = ItemViewFactory.createViewHolder(context, parent, viewType);
                return vh;
            }

            @Override
            public void onLoadData(List<ListItem> list) {
                loadWifiList(list);
            }
        });
    }

    /**
     * Adds rows in this order: switch, connection, header, networks. When Wi-Fi is off, only the
     * switch row is added.
     */
    private void loadWifiList(List<ListItem> list) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        SwitchItem switchItem = new SwitchItem();
        switchItem.checked = wifiManager.isWifiEnabled();
        switchItem.listener = wifiSwitchListener;
        list.add(switchItem);

        if (switchItem.checked) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ConnectingItem connecting = new ConnectingItem();
            // A network id of -1 means the device is not associated with a configured network, so
            // no connection row is added.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                // connectFailed is tested first, so it wins over connectingSaved. The types are 4
                // for failed, 2 for a connect in progress or just finished, and 1 for plain
                // connected.
                if (connectFailed) {
                    connecting.type = 4;
                    // The platform returns getSSID wrapped in double quotes when the name decodes
                    // as UTF-8, which is why it is passed through unquote for display.
                    connecting.ssid = WifiUtils.unquote(wifiInfo.getSSID());
                } else if (connectingSaved) {
                    connecting.type = 2;
                    // Prefers the SSID recorded at confirm or connect time over the one reported
                    // by getConnectionInfo.
                    if (!TextUtils.isEmpty(pendingSsid)) {
                        connecting.ssid = pendingSsid;
                    } else {
                        connecting.ssid = WifiUtils.unquote(wifiInfo.getSSID());
                    }
                } else {
                    connecting.type = 1;
                    connecting.ssid = WifiUtils.unquote(wifiInfo.getSSID());
                }
                list.add(connecting);
            }

            // The header is added even when the scan is empty, in that case with the "no networks"
            // title.
            GroupItem group = new GroupItem();

            List<WifiNetwork> wifis = WifiNetwork.scanNetworks(getApplicationContext());
            if (wifis != null && !wifis.isEmpty()) {
                Set<String> ssidSet = new HashSet<>();
                group.title = getResources().getString(R.string.string_wifi_list_available_network);
                list.add(group);
                for (WifiNetwork wifi: wifis) {
                    // Drops repeated SSIDs, empty names and the SSID already shown in the
                    // connection row. Example: a scan of A, A, "", B while connected to B yields
                    // one row, A.
                    if (!ssidSet.contains(wifi.getSsid())
                            && !TextUtils.isEmpty(wifi.getSsid())
                            && !wifi.getSsid().equals(connecting.ssid)) {
                        ssidSet.add(wifi.getSsid());
                        WifiChildItem item = new WifiChildItem();
                        item.network = wifi;
                        item.listener = connectClickListener;
                        list.add(item);
                    }
                }
            } else {
                group.title = getResources().getString(R.string.string_wifi_list_available_network_non);
                list.add(group);
            }
        }
    }

    /**
     * Picks one of three paths: a saved network reconnects by its id, a securityType of 0 gets an
     * open configuration added, and anything else opens the password dialog.
     */
    private void connectWifi(WifiNetwork wifi) {
        if (wifi.isSaved()) {
            wifiHelper.connect(wifi.getNetworkId());
            return;
        }
        // The configuration built here uses KeyMgmt.NONE, so securityType 0 is treated as an open
        // network.
        if (wifi.getSecurityType() == 0) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = WifiNetwork.quoteSsid(wifi.getSsid());
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedAuthAlgorithms.clear();
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            // addNetwork returning -1 is taken as failure, and in that case no connect is
            // attempted.
            int id = wifiHelper.addNetwork(config);
            if (id != -1) {
                wifiHelper.connect(id);
            }
            return;
        }
        // The dialog and its listener are created once; setNetwork below points the dialog at
        // whichever network was tapped this time.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this);
            passwordDialog.setListener(new PasswordDialog.Listener() {
                @Override
                public void onConfirm(PasswordDialog dialog, WifiConfiguration config) {
                    if (config != null) {
                        dismissPasswordDialog();
                        // Records the chosen SSID for the connection row and clears both flags, so
                        // a type 1 or type 2 row stays in place until a connect event arrives.
                        pendingSsid = WifiUtils.unquote(config.SSID);
                        connectFailed = false;
                        connectingSaved = false;
                        int id = wifiHelper.addNetwork(config);
                        if (id != -1) {
                            wifiHelper.connect(id);
                        }
                    }
                }

                @Override
                public void onCancel(PasswordDialog dialog) {
                    dismissPasswordDialog();
                }
            });
        }
        passwordDialog.setNetwork(wifi);
        DialogUtils.show(passwordDialog);
    }

    private void dismissPasswordDialog() {
        DialogUtils.dismiss(passwordDialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Removing pending messages first keeps at most one refresh queued, so repeated resumes do not
     * start parallel scan loops.
     */
    private void scheduleRefresh(long delayMs) {
        if (delayHandler != null) {
            delayHandler.removeMessages(MSG_REFRESH_LIST);
            delayHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, delayMs);
        }
    }

    /**
     * Any Wi-Fi state change rebuilds the whole list through onLoadData.
     */
    @Override
    public void onWifiStateChanged() {
        recyclerView.refresh();
    }

    @Override
    public void onWifiDisabled() {
        // The tip is shown while Wi-Fi is off, and onWifiEnabled hides it again.
        openTipView.setVisibility(View.VISIBLE);
        recyclerView.refresh();
    }

    @Override
    public void onWifiEnabled() {
        openTipView.setVisibility(View.GONE);
        recyclerView.refresh();
    }

    /**
     * Left empty, so these events alone do not redraw the list.
     */
    @Override
    public void onWifiScanStarted() {
    }

    @Override
    public void onNetworkInfoChanged() {
    }

    @Override
    public void onWifiScanCompleted() {
    }

    @Override
    public void onWifiApStateChanged() {
    }

    @Override
    public void onWifiConnected(String ssid) {
        // Marks the connection as saved so the next list shows a type 2 row, using the event's
        // SSID when it is not empty.
        connectingSaved = true;
        connectFailed = false;
        if (!TextUtils.isEmpty(ssid)) pendingSsid = ssid;
        recyclerView.refresh();
    }

    @Override
    public void onWifiDisconnected(String ssid) {
        // Clearing both flags drops the connection row back to type 1 if the device is still
        // associated.
        connectingSaved = false;
        connectFailed = false;
        recyclerView.refresh();
    }

    @Override
    public void onWifiConnectFailed(String ssid) {
        connectingSaved = false;
        // Sets the failed state, then posts the toast through runOnUiThread; the message is the
        // SSID followed by the failure text.
        connectFailed = true;
        recyclerView.refresh();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WifiListActivity.this, ssid + getString(R.string.string_wifi_list_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and clears all pending messages, so no scan fires after the
        // activity is gone.
        if (wlanListener != null) wlanListener.unregister();
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is reported after the superclass handles the back press.
        SecurityReporter.reportSourceEvent("WifiListPage", "Back", null);
    }
}
