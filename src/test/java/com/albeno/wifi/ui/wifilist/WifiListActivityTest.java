/*
 * Walks WifiListActivity from a denied location permission, through the permission check and back,
 * and then over a shadowed WifiManager. Opening the list turns Wi-Fi on and turns scan results
 * into rows. Clicking a row connects to an open, saved or secured network. A supplicant
 * authentication error marks the network's row, and the top switch turns Wi-Fi off. Both list
 * activities reuse the same start intent. Rows are read as the flattened text of each RecyclerView
 * child, and every helper idles the main looper first so that posted updates reach the views.
 */
package com.albeno.wifi.ui.wifilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.albeno.wifi.R;
import com.tbu.lib.permission.PermissionCheckActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void turnsWifiOnListsNetworksAndConnects() {
        PrivacyAgreement.accept(app);
        // With fine location denied, the first launch shows the permission dialog instead of the
        // list.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiListActivity.start(app);
        Intent start = shadowOf(app).getNextStartedActivity();
        Activity denied = Robolectric.buildActivity(WifiListActivity.class, start).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(denied.getString(R.string.string_wifi_permission_dialog_title), shadowOf(prompt).getTitle().toString());
        // Confirming the dialog leads to PermissionCheckActivity; the permission is granted before
        // that activity's result callback, so the result reports success.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent check = shadowOf(denied).getNextStartedActivity();
        assertEquals(PermissionCheckActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity asking = Robolectric.buildActivity(PermissionCheckActivity.class, check).setup().get();
        // The result array holds 0, which is PackageManager.PERMISSION_GRANTED.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals("answered, the Wi-Fi list starts anew", WifiListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Wi-Fi starts off and Home is saved before the scan, so the list has to both turn Wi-Fi
        // on and mark Home as Saved.
        wifi.setWifiEnabled(false);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        int homeId = wifi.addNetwork(home);
        // The scan holds a second, weaker Cafe and a blank SSID; the expected rows show one Cafe
        // and no blank entry.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", "[WPA2-PSK-CCMP]", -40), scan("Cafe", "[ESS]", -50),
                scan("Cafe", "[ESS]", -70), scan("", "[ESS]", -60), scan("Office", "[WPA2-PSK-CCMP]", -80)));
        Activity activity = Robolectric.buildActivity(WifiListActivity.class, start).setup().get();
        settle();
        assertTrue("opening the list turns Wi-Fi on", wifi.isWifiEnabled());
        ViewGroup list = activity.findViewById(R.id.id_wifi_list_recyclerView);
        // The first two rows are the switch and a section header, not networks.
        assertEquals(Arrays.asList("Wi-Fi", "Available networks", "Home Saved", "Cafe Open", "Office Secured"), rows(list));

        // Clicking an open network adds a configuration with its quoted SSID as the second saved
        // entry and enables it.
        row(list, "Cafe").performClick();
        assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(1).SSID);
        assertEquals(wifi.getConfiguredNetworks().get(1).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // Home is enabled through its saved id; Office later lands at index 2, which shows that
        // this click added no configuration.
        row(list, "Home").performClick();
        assertEquals(homeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // A secured network asks for its password in a dialog titled with the SSID, and the key is
        // stored in quotes as the pre-shared key.
        row(list, "Office").performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Office", shadowOf(password).getTitle().toString());
        ((EditText) shadowOf(password).getView()).setText("secret123");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        WifiConfiguration office = wifi.getConfiguredNetworks().get(2);
        assertEquals("\"secret123\"", office.preSharedKey);
        assertEquals(office.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // The connection info points at Office and the broadcast carries ERROR_AUTHENTICATING. The
        // activity toasts the failure and moves Office under the switch, marked Connection failed,
        // while Cafe now reads Saved.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setNetworkId(office.networkId);
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        settle();
        assertEquals("Office failed to connect", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Wi-Fi", "Office Connection failed", "Available networks", "Home Saved", "Cafe Saved"), rows(list));

        // The first row is the switch; clicking it while Wi-Fi is on turns it off.
        row(list, "Wi-Fi").performClick();
        settle();
        assertFalse("the switch turns Wi-Fi off", wifi.isWifiEnabled());
    }

    /**
     * Sets only SSID, capabilities and level; in the expected rows, [ESS] reads as Open and a WPA2
     * capability reads as Secured.
     */
    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * Each row's text is trimmed to drop the trailing space that text() adds after every TextView.
     */
    private static List<String> rows(ViewGroup list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).trim());
        return rows;
    }

    /**
     * Returns the first child whose flattened text starts with the prefix, failing the test if
     * none does.
     */
    private static View row(ViewGroup list, String startsWith) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(startsWith)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + startsWith);
    }

    /**
     * A depth-first walk that joins each TextView's text with a trailing space, so a row holding a
     * name and a status reads as "Cafe Open ".
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * One second of main-looper idling runs posted work and anything delayed by up to a second.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
