// Stand-in for the maker's power-saver library's screen (com.batterysave, not served): keeps the saver's on/off
// flag in its preferences and shows it; the screen's switch turns it on or off.
package com.batterysave.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.commons.utils.FeatureScreens;
import com.miletix.filesgo.R;

public class SavePowerActivity extends Activity {
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("save_power", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("save_power", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    public static void start(Context context, String from) {
        FeatureScreens.open(context, new Intent(context, SavePowerActivity.class).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox saver = new CheckBox(this);
        saver.setId(R.id.save_power_switch);
        saver.setText(R.string.feature_power_saver);
        saver.setChecked(isEnabled(this));
        saver.setOnCheckedChangeListener((v, on) -> setEnabled(this, on));
        setContentView(saver);
    }
}
