package com.miletix.filesgo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ads.sdk.MainActivityHolder;
import com.ads.sdk.PrefsHelper;
import com.bykv.vk.openvk.activity.base.TTFsEpVkActivity;
import com.bykv.vk.openvk.activity.base.TTFsVkActivity;
import com.bykv.vk.openvk.activity.base.TTLPActivity;
import com.bykv.vk.openvk.activity.base.TTRdEpVdActivity;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.splash.SplashActivity;
import com.qq.e.ads.ADActivity;

import org.interlaken.common.net.NetworkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Attaches MainActivity to its holder and styles ad activity status bars. Also counts started
 * activities and stores when the app went to the background.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks{

    private WeakReference<Activity> currentActivityRef;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Class<?> clazz = activity.getClass();
        if (MainActivity.class == clazz){
            MainActivityHolder.attach(activity);
        }

        if (ADActivity.class == clazz) {
            try {
                // Light status bar icons need API 23, so older releases get a dark bar. Newer ones
                // get a white bar with dark icons.
                if (Build.VERSION.SDK_INT < 23) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.darker_gray));
                } else {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception ignored) {
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Replace the activity's base context (mBase) with a wrapping context
            if (clazz == TTFsVkActivity.class
                    || clazz == TTFsEpVkActivity.class
                    || clazz == TTRdEpVdActivity.class
                    || clazz == TTLPActivity.class) {
                Context base = activity.getBaseContext();
                PlaybackContextImpl playbackContext = new PlaybackContextImpl(base);
                try {
                    // mBase is declared on ContextWrapper, so it is looked up there rather than on
                    // the activity class. Any reflection failure keeps the original base context.
                    Field mBaseField = ContextWrapper.class.getDeclaredField("mBase");
                    mBaseField.setAccessible(true);
                    mBaseField.set(activity, playbackContext);
                } catch (Exception ignored) {
                }
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities accepted by LockerHelper.isSupportedActivity are left out of the count, so
        // they neither clear nor set the background time.
        if (!com.LockerHelper.isSupportedActivity(activity)) {
            activeActivityCount++;
            // 清除后台时长
            PrefsHelper.putLong(App.instance.getApplication(), "key_app_background_time", 0L);
        }

        // Without a connection, the intent and current-activity checks below are skipped.
        if (!NetworkUtils.isConnected(activity)) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent != null) {
            if ("widget_speed_boost".equals(intent.getStringExtra("key_notification"))) {
                return;
            }
            if ("Notification".equals(intent.getStringExtra("key_statistic_constants_from_source"))) {
                return;
            }
            if (intent.getParcelableExtra("jump_intent") != null) {
                return;
            }
        }

        // This still holds the previously resumed activity, because onActivityResumed for this one
        // runs after onActivityStarted.
        if ("ImageCleanerActivity".equals(currentActivityName)) {
            return;
        }

        if ("SplashActivity".equals(currentActivityName)) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity!=null){
            currentActivityName=activity.getClass().getSimpleName();
            // A weak reference, so the tracked activity can still be collected after it is
            // destroyed.
            currentActivityRef=new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only counted activities decrement. When the count reaches zero or below, the background
        // time is stamped, and the next counted start resets it to 0.
        if (!com.LockerHelper.isSupportedActivity(activity) && --activeActivityCount <= 0) {
            PrefsHelper.putLong(App.instance.getApplication(), "key_app_background_time", System.currentTimeMillis());
        }
        SplashActivity.handleActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Class<?> clazz = activity.getClass();
        if (MainActivity.class == clazz){
            MainActivityHolder.detach(activity);
        }
    }

    private static String currentActivityName;
    public static int activeActivityCount = 0;

    public Activity getCurrentActivity(){
        return currentActivityRef!=null?currentActivityRef.get():null;
    }
}
