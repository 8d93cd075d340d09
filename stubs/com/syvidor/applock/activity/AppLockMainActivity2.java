// Stand-in for the maker's app-lock library's main screen (com.syvidor.applock, not served): opens with its
// source extra and shows its name.
package com.syvidor.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class AppLockMainActivity2 extends Activity {
    public static void start(Context context, String from) {
        FeatureScreens.open(context, new Intent(context, AppLockMainActivity2.class).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureScreens.showTitle(this, R.string.feature_app_lock);
    }
}
