/*
 * Frees memory by asking the system to stop the background processes of other apps. onCreate runs
 * the stop on a worker thread between two reads of available memory. onBoosted then runs on the
 * main thread: it stores the freed size in boostSizeText, records the boost time and opens the
 * transition page. stopBackgroundApps and listBoostPackages are static and need only a Context.
 */
package com.miletix.filesgo.ui.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.taskmanager.BehaviorQuery;
import com.miletix.filesgo.taskmanager.DeviceAdminQuery;
import com.miletix.filesgo.taskmanager.SystemAppLister;
import com.miletix.filesgo.taskmanager.TaskMemory;
import com.miletix.filesgo.taskmanager.processclear.ProcessStat;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Memory boost: stops the background processes of other apps (less the whitelisted ones) while the rocket
 * flies, keeps the freed size for the home card, then goes on to the transition page (result type 307).
 */
public class NotificationBoostActivity extends BaseActivity {
    /** The last boost's freed memory, e.g. "120 MB"; the home card shows it and clears it. */
    public static String boostSizeText;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_boost);
        statusView = findViewById(R.id.boost_status);
        statusView.setText(R.string.boost_running);
        new Thread(() -> {
            long before = TaskMemory.getAvailableMemory();
            int stopped = stopBackgroundApps(this);
            // Available memory can also fall while the stop runs; the clamp turns that into zero,
            // e.g. 900 MB before and 880 MB after gives 0, not a negative size.
            long freed = Math.max(0, TaskMemory.getAvailableMemory() - before);
            runOnUiThread(() -> onBoosted(stopped, freed));
        }, "memory-boost").start();
    }

    /** The packages with background processes, less this app and the whitelists. */
    public static List<String> listBoostPackages(Context context) {
        // The whitelist starts with this app's own package, then gains the media-button receivers,
        // the default input method (skipped when null), the notification listeners, the device
        // admins and the behavior packages; both process listings are given it.
        HashSet<String> whitelist = new HashSet<>();
        whitelist.add(context.getPackageName());
        addAll(whitelist, SystemAppLister.getMediaButtonPackages(context, new ArrayList<>()));
        String inputMethod = SystemAppLister.getDefaultInputMethodPackage(context);
        if (inputMethod != null) whitelist.add(inputMethod);
        addAll(whitelist, SystemAppLister.getNotificationListenerPackages(context));
        addAll(whitelist, DeviceAdminQuery.getDeviceAdminPackages(context));
        addAll(whitelist, BehaviorQuery.getBehaviorPackages(context));
        List<ProcessStat> processes = new ArrayList<>(ProcessStat.listProcesses(context, context.getPackageManager(), whitelist, null));
        processes.addAll(ProcessStat.listServiceProcesses(context, context.getPackageManager(), whitelist, null));
        // A package with several processes appears once; the LinkedHashSet keeps the order in
        // which packages were first met.
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (ProcessStat process : processes) packages.add(process.packageName);
        return new ArrayList<>(packages);
    }

    /** Stops the background apps of listBoostPackages (the memory boost and the CPU cooler); gives how many. */
    public static int stopBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> packages = listBoostPackages(context);
        for (String pkg : packages) am.killBackgroundProcesses(pkg);
        // The count is of packages asked to stop, not of processes actually ended.
        return packages.size();
    }

    /**
     * A query that returns null adds nothing rather than failing.
     */
    private static void addAll(Collection<String> to, Collection<String> from) {
        if (from != null) to.addAll(from);
    }

    private void onBoosted(int stopped, long freed) {
        // The activity may have been closed while the worker ran; then no text, preference or
        // navigation follows.
        if (isFinishing()) return;
        boostSizeText = Formatter.formatShortFileSize(this, freed);
        PrefsHelper.putLong(getApplicationContext(), "already_booster_time", System.currentTimeMillis());
        statusView.setText(getString(R.string.boost_freed, boostSizeText));
        Intent intent = new Intent(this, ResultCommonTransitionActivity.class);
        // Incoming extras are copied first, so the puts below win over any extra with the same
        // key.
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        intent.putExtra("RESULT_TYPE", 307);
        intent.putExtra("AD_INTERACTION_TYPE", 704);
        intent.putExtra("commontransition_title_text", getString(R.string.junk_memory));
        intent.putExtra("commontransition_bottomtitle_text", getString(R.string.boost_freed, boostSizeText));
        // stopped serves both to choose the plural form and as its format argument.
        intent.putExtra("commontransition_bottomcontent_text", getResources().getQuantityString(R.plurals.boost_stopped_apps, stopped, stopped));
        startActivity(intent);
        // Finishing takes the boost page off the back stack, so going back from the transition
        // page does not run the boost again.
        finish();
    }
}
