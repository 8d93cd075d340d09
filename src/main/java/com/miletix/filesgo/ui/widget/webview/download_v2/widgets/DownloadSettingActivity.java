/*
 * Shows and edits download preferences: the download folder, whether a finish tip is shown, and
 * whether downloads run only on Wi-Fi. Neither switch takes taps itself; tapping its row flips it
 * in onClick, and its change listener writes the choice to PrefStore. Changing the Wi-Fi switch
 * also posts a message to a handler, which sets the status of every task in DownloadManager to 2
 * when the switch is on or -1 when it is off. The folder is chosen in a separate screen and read
 * again in onResume.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clean.ActivityLauncher;
import clean.AppContext;
import clean.PrefStore;

import com.apollo.downloadlibrary.DownloadManager;
import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.EditDownloadFileNameActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.FileExplorerActivity;
import com.okdownload.DownloadInfo;

import java.util.List;

public class DownloadSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView downloadPathView;
    private TextView downloadPathTitle;
    private TextView downloadFinishTitle;
    private LinearLayout downloadPathLayout;
    private LinearLayout downloadFinishLayout;
    private LinearLayout onlyWifiLayout;
    private TextView onlyWifiTitle;
    private ImageView backIcon;
    private Switch downloadFinishSwitch;
    private Switch onlyWifiSwitch;
    /**
     * Set to false in onCreate and passed to setDrawablesChecked on both switches.
     */
    private boolean pendingState;
    /**
     * Created while the activity is built, so it is bound to that thread's looper, and status
     * updates run as a later message rather than inside the switch listener.
     */
    private Handler wifiSwitchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                boolean isOnlyWifiDownload = (boolean) msg.obj;
                // The same status goes to every task, whatever state each task is in.
                int status = isOnlyWifiDownload ? 2 : -1;
                List<DownloadInfo> list = DownloadManager.getInstance(AppContext.getContext()).getAllTasks();
                // A null or empty task list leaves nothing to update.
                if (list != null && list.size() > 0) {
                    for (DownloadInfo info : list) {
                        DownloadManager.getInstance(AppContext.getContext()).updateStatus(info.id, status);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);
        downloadPathView = (TextView) findViewById(R.id.download_path_view);
        downloadPathLayout = (LinearLayout) findViewById(R.id.switch_download_path_layout);
        downloadPathLayout.setOnClickListener(this);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.download_settings));
        backIcon.setOnClickListener(this);
        downloadPathTitle = (TextView) findViewById(R.id.switch_download_path_title);
        downloadFinishLayout = (LinearLayout) findViewById(R.id.download_finish_layout);
        downloadFinishLayout.setOnClickListener(this);
        downloadFinishTitle = (TextView) findViewById(R.id.download_finish_title);
        downloadFinishSwitch = (Switch) findViewById(R.id.switch1);
        // Both preferences default to true when they have never been saved.
        downloadFinishSwitch.setChecked(PrefStore.getBoolean(this, "sp_show_download_finish_tip", true));
        // The switch ignores direct taps; the row's click toggles it in onClick, which fires the
        // listener below.
        downloadFinishSwitch.setClickable(false);
        downloadFinishSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefStore.putBoolean(AppContext.getContext(), "sp_show_download_finish_tip", isChecked);
            }
        });
        onlyWifiLayout = (LinearLayout) findViewById(R.id.only_wifi_download_layout);
        onlyWifiLayout.setOnClickListener(this);
        onlyWifiTitle = (TextView) findViewById(R.id.only_wifi_download_title);
        onlyWifiSwitch = (Switch) findViewById(R.id.only_wifi_download_switch);
        onlyWifiSwitch.setChecked(PrefStore.getBoolean(this, "sp_only_wifi_download", true));
        onlyWifiSwitch.setClickable(false);
        onlyWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefStore.putBoolean(AppContext.getContext(), "sp_only_wifi_download", isChecked);
                // The handler is null after onDestroy, so a late change is still saved but posts
                // no status update.
                if (wifiSwitchHandler != null) {
                    Message message = wifiSwitchHandler.obtainMessage(1, isChecked);
                    wifiSwitchHandler.sendMessage(message);
                }
            }
        });
        pendingState = false;
        findViewById(R.id.container).setBackgroundColor(getResources().getColor(R.color.def_theme_bg_color));
        downloadPathTitle.setTextColor(getResources().getColor(R.color.def_theme_main_text_color));
        downloadFinishTitle.setTextColor(getResources().getColor(R.color.def_theme_main_text_color));
        onlyWifiTitle.setTextColor(getResources().getColor(R.color.def_theme_main_text_color));
        downloadPathView.setTextColor(getResources().getColor(R.color.def_theme_summary_text_color));
        ImageView arrow = findViewById(R.id.arrow);
        arrow.setColorFilter(getResources().getColor(R.color.def_theme_summary_text_color));
        downloadFinishSwitch.setDrawablesChecked(pendingState);
        onlyWifiSwitch.setDrawablesChecked(pendingState);
        EditDownloadFileNameActivity.applyTheme(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            // The folder is picked in the explorer; onResume shows it on return.
            case R.id.switch_download_path_layout:
                Intent explorerIntent = new Intent(this, FileExplorerActivity.class);
                ActivityLauncher.startActivity(this, explorerIntent);
                break;
            case R.id.download_finish_layout:
                // setChecked fires the change listener, which saves the value; for the Wi-Fi row
                // it also queues the task status update.
                boolean checked = !downloadFinishSwitch.isChecked();
                downloadFinishSwitch.setChecked(checked);
                break;
            case R.id.only_wifi_download_layout:
                boolean checkedWithWifi = !onlyWifiSwitch.isChecked();
                onlyWifiSwitch.setChecked(checkedWithWifi);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a folder chosen in the explorer shows at once.
        downloadPathView.setText(WebDownloadUtil.getDownloadPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages and dropping the reference keeps queued status updates from
        // running after the screen is gone.
        if (wifiSwitchHandler != null) {
            wifiSwitchHandler.removeMessages(1);
            wifiSwitchHandler = null;
        }
    }
}
