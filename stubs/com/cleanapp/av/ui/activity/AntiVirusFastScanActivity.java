// Stand-in for the maker's antivirus library's fast-scan screen (com.cleanapp.av, not served): an activity shell with its start helpers.
package com.cleanapp.av.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AntiVirusFastScanActivity extends Activity {

    public static void start(Context context, String from, String fromSource) {
        startForResultType(context, from, fromSource, -1);
    }

    public static void startForResultType(Context context, String from, String fromSource, int resultType) {
        Intent intent = new Intent(context, AntiVirusFastScanActivity.class);
        intent.putExtra("key_statistic_constants_from_source", from);
        intent.putExtra("from_source", fromSource);
        intent.putExtra("result_type", resultType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
