package com.miletix.filesgo.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.MainActivity;
import com.tbu.lib.launchbox.LaunchBox;

/**
 * The launch screen. Until the privacy agreement is accepted it asks for it; once accepted it
 * goes on to the main screen. Shown again, without going on, when the app returns from the
 * background.
 */
public class SplashActivity extends Activity {
    private static final String EXTRA_FROM_BACKGROUND = "from_background";
    private static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (PrivacyAgreement.isAccepted()) {
            findViewById(R.id.splash_privacy).setVisibility(View.GONE);
            handler.postDelayed(this::goOn, SHOW_MILLIS);
            return;
        }
        findViewById(R.id.splash_agree).setOnClickListener(v -> {
            PrivacyAgreement.accept(this);
            LaunchBox.reload(this);
            goOn();
        });
        findViewById(R.id.splash_disagree).setOnClickListener(v -> finish());
    }

    private void goOn() {
        if (isFinishing()) {
            return;
        }
        if (!getIntent().getBooleanExtra(EXTRA_FROM_BACKGROUND, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Shows the splash over the activity that brings the app back to the front. */
    public static void showFromBackground(Activity activity) {
        if (activity instanceof SplashActivity || !PrivacyAgreement.isAccepted()) {
            return;
        }
        Context context = activity;
        context.startActivity(new Intent(context, SplashActivity.class).putExtra(EXTRA_FROM_BACKGROUND, true));
    }

    /** A splash that leaves the screen is not come back to. */
    public static void handleActivityStopped(Activity activity) {
        if (activity instanceof SplashActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
