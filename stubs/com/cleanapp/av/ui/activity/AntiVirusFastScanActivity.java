// Stand-in for the maker's antivirus library's fast-scan screen (com.cleanapp.av, not served): an activity shell.
package com.cleanapp.av.ui.activity;

import android.app.Activity;

public class AntiVirusFastScanActivity extends Activity {
}
