// Stand-in for the maker's junk-scanner library's scan screen (com.selritec.scanner, not served): opens with its
// source extra and shows its name.
package com.selritec.scanner.base;

import android.app.Activity;
import android.os.Bundle;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class RubbishCleanScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureScreens.showTitle(this, R.string.feature_junk_clean);
    }
}
