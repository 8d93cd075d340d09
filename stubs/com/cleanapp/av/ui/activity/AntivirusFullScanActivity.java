// Stand-in for the maker's antivirus library's full-scan screen (com.cleanapp.av, not served): opens with its
// source extras and shows its name.
package com.cleanapp.av.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class AntivirusFullScanActivity extends Activity {
    public static void start(Context context, String from, String fromSource) {
        FeatureScreens.open(context, new Intent(context, AntivirusFullScanActivity.class).putExtra("from", from)
                .putExtra("key_statistic_constants_from_source", fromSource));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureScreens.showTitle(this, R.string.feature_full_scan);
    }
}
