package com.miletix.filesgo.ui.ui;

import android.content.Intent;
import android.os.Bundle;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;

/**
 * CPU cooler: stops the background apps that keep the CPU busy, as the memory boost does, then goes on to the
 * transition page (result type 302). App sets App.cpuScanning while it shows.
 */
public class CpuScanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_scan);
        new Thread(() -> {
            int stopped = NotificationBoostActivity.stopBackgroundApps(this);
            runOnUiThread(() -> onCooled(stopped));
        }, "cpu-cooler").start();
    }

    private void onCooled(int stopped) {
        if (isFinishing()) return;
        Intent intent = new Intent(this, ResultCommonTransitionActivity.class);
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        intent.putExtra("RESULT_TYPE", 302);
        intent.putExtra("AD_INTERACTION_TYPE", 705);
        intent.putExtra("commontransition_title_text", getString(R.string.cpu_cooler));
        intent.putExtra("commontransition_bottomtitle_text", getResources().getQuantityString(R.plurals.boost_stopped_apps, stopped, stopped));
        startActivity(intent);
        finish();
    }
}
