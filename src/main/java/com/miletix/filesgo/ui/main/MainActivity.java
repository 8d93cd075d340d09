package com.miletix.filesgo.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miletix.filesgo.R;

/** The main screen. A push or deep link hands it the screen to open next as "jump_intent". */
public class MainActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openJumpIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openJumpIntent(intent);
    }

    private void openJumpIntent(Intent intent) {
        Intent jump = intent.getParcelableExtra("jump_intent");
        if (jump != null) {
            intent.removeExtra("jump_intent");
            startActivity(jump);
        }
    }

    /** Told when the locker screen is created; LockerHelper registers it. */
    public static class ListenerLockerCeateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
