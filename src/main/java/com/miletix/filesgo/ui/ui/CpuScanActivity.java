package com.miletix.filesgo.ui.ui;

import android.app.Activity;

/**
 * CPU cooler scan screen (shell). App only tests for it to set App.cpuScanning.
 */
public class CpuScanActivity extends Activity {
}
