package com.miletix.filesgo.wakeup;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the push channel only to wake the process; it closes at once.
 */
public class JPushWakeUpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
