// Stand-in for the maker's antivirus library's fast-scan screen (com.cleanapp.av, not served): opens with its
// source extras (and the result type it was opened from) and shows its name.
package com.cleanapp.av.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class AntiVirusFastScanActivity extends Activity {
    public static void start(Context context, String from, String fromSource) {
        startForResultType(context, from, fromSource, -1);
    }

    public static void startForResultType(Context context, String from, String fromSource, int resultType) {
        FeatureScreens.open(context, new Intent(context, AntiVirusFastScanActivity.class).putExtra("from", from)
                .putExtra("key_statistic_constants_from_source", fromSource).putExtra("RESULT_TYPE", resultType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureScreens.showTitle(this, R.string.feature_anti_virus);
    }
}
