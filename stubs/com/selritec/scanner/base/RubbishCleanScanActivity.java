// Stand-in for the maker's junk-scanner library's scan screen (com.selritec.scanner, not served): an empty activity shell.
package com.selritec.scanner.base;

import android.app.Activity;

public class RubbishCleanScanActivity extends Activity {
}
