/*
 * Drives the download settings screen from the download list and checks what each row changes. A
 * click on the list's right image must start DownloadSettingActivity, and that recorded intent is
 * later used to build the settings screen. Before that, with the shadow network reporting a
 * connected mobile link, a task enqueued with allowed network types 2 is polled until status 196.
 * The settings screen must show the default download folder and the Wi-Fi only switch on; a click
 * turns it off, stores false under sp_only_wifi_download and gives the existing task network type
 * -1. Further clicks store the finish-tip preference and open FileExplorerActivity.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.FileExplorerActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.DownloadSettingActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowThePathAndSwitchWifiOnlyForEveryTask() throws Exception {
        PrivacyAgreement.accept(app);
        // setup runs the activity through create, start and resume, so its views exist and accept
        // clicks.
        Activity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        list.findViewById(R.id.right_image).performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so it is read once
        // here and kept for building the settings screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadSettingActivity.class.getName(), next.getComponent().getClassName());

        // a task on mobile data with Wi-Fi only waits for Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A connected network of TYPE_MOBILE, so the Wi-Fi only task below has a network but not
        // the kind it is limited to.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager manager = DownloadManager.getInstance(app);
        LoopbackFiles server = new LoopbackFiles();
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/file/w.txt")))
                .setDestination(WebDownloadUtil.getDownloadDir(), "w.txt").setAllowedNetworkTypes(2));
        assertTrue(LoopbackFiles.await(() -> manager.getAllTasks().get(0).status == 196));

        Activity settings = Robolectric.buildActivity(DownloadSettingActivity.class, next).setup().get();
        assertEquals(WebDownloadUtil.getDefaultDownloadDir(), ((TextView) settings.findViewById(R.id.download_path_view)).getText().toString());
        Switch wifiOnly = settings.findViewById(R.id.only_wifi_download_switch);
        assertTrue(wifiOnly.isChecked());
        settings.findViewById(R.id.only_wifi_download_layout).performClick();
        // With an always-true condition, await just advances the main looper once by 50 ms,
        // letting work posted by the click finish before the checks.
        LoopbackFiles.await(() -> true);
        assertFalse(wifiOnly.isChecked());
        // The default passed is true, so this assertion only holds if the click actually wrote
        // false under the key.
        assertFalse(PrefsHelper.getBoolean(app, "sp_only_wifi_download", true));
        assertEquals("every task may now use any network", -1, manager.getAllTasks().get(0).networkType);

        settings.findViewById(R.id.download_finish_layout).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "sp_show_download_finish_tip", true));

        settings.findViewById(R.id.switch_download_path_layout).performClick();
        // The settings click is the next recorded start, since the earlier intent was already
        // taken off the queue.
        assertEquals(FileExplorerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
