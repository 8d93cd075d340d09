/*
 * Shows a password field for one Wi-Fi network and turns the typed text into a WifiConfiguration
 * when the user confirms. setNetwork fills in the title and clears the field. The positive button
 * builds the configuration and passes it to the listener, and the negative button reports a
 * cancel. setListener and setNetwork need to have run before either button is pressed, since both
 * handlers use those fields directly.
 */
package com.ads.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.text.InputType;
import android.widget.EditText;

import com.albeno.wifi.R;
import com.albeno.wifi.ui.util.WifiNetwork;

/** Asks for a secured network's password; confirming hands on its configuration (null without a password). */
public class PasswordDialog extends AlertDialog {

    public interface Listener {
        void onConfirm(PasswordDialog dialog, WifiConfiguration config);

        void onCancel(PasswordDialog dialog);
    }

    private final EditText passwordView;
    private Listener listener;
    private WifiNetwork network;

    public PasswordDialog(Context context) {
        super(context);
        passwordView = new EditText(context);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setHint(R.string.wifi_password);
        setView(passwordView);
        setButton(BUTTON_POSITIVE, context.getString(R.string.wifi_connect), (dialog, which) -> listener.onConfirm(this, buildConfig()));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> listener.onCancel(this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNetwork(WifiNetwork network) {
        this.network = network;
        setTitle(network.getSsid());
        // Clears a password left from the network shown before, so one dialog can be reused across
        // networks.
        passwordView.setText("");
    }

    private WifiConfiguration buildConfig() {
        String password = passwordView.getText().toString();
        // An empty field gives null rather than a configuration with no key.
        if (password.isEmpty()) return null;
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = WifiNetwork.quoteSsid(network.getSsid());
        // WEP networks get the password as key 0 with open and shared authentication and no key
        // management. Every other security type is set up as WPA-PSK. The quotes mark the password
        // as text rather than hex digits.
        if (network.getSecurityType() == WifiNetwork.SECURITY_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }
}
