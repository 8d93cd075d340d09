package com.miletix.filesgo.wakeup;

import android.app.Activity;
import android.os.Bundle;

/**
 * Wake-up entry registered with WusManager: starting it wakes the process, and it closes at once.
 */
public class MyWakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
