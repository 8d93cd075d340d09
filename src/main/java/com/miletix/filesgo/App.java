/*
 * Bootstraps every process of the app through a Tinker ApplicationLike in two phases.
 * onBaseContextAttached resolves the process flags, sets up crash reporting, and installs the
 * LaunchBox callback. onCreate then initializes analytics, remote config, update, ad, notification
 * and permission SDKs, and registers activity lifecycle callbacks that drive transition animations
 * and return-from-background handling. It also queues launch modules, which run deferred work such
 * as service binding, mediation setup, and delayed push, odin and wake-up initialization. The
 * static processFlags mask, tested through hasFlag(1), limits most of this to the main process, so
 * it must be resolved in the attach phase before anything reads it.
 */
package com.miletix.filesgo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

import bolts.Continuation;
import bolts.Task;

import com.LockerHelper;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BdShellActivity;
import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.ads.sdk.AccountConfig;
import com.ads.sdk.ActivityStartTracker;
import com.ads.sdk.AdConfigProvider;
import com.ads.sdk.AdConfigRegistry;
import com.ads.sdk.AdPreloader;
import com.ads.sdk.AdSdkInitializer;
import com.ads.sdk.AdStrategyManager;
import com.ads.sdk.AnalyticsEventForwarder;
import com.ads.sdk.AppAdInfo;
import com.ads.sdk.AppEnv;
import com.ads.sdk.AppLockConfigProvider;
import com.ads.sdk.AppModuleInitializer;
import com.ads.sdk.AppStateHandler;
import com.ads.sdk.AppStateRegistry;
import com.ads.sdk.CloudConfigHandler;
import com.ads.sdk.CommonEventLogger;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.DeepLinkResolver;
import com.ads.sdk.FeatureGuide;
import com.ads.sdk.FileUtils;
import com.ads.sdk.HulkEventReporter;
import com.ads.sdk.LaunchConfig;
import com.ads.sdk.MemoryTrimmer;
import com.ads.sdk.NotificationConfigProvider;
import com.ads.sdk.NotificationHelper;
import com.ads.sdk.OdinConfig;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.ads.sdk.ProcessInitializer;
import com.ads.sdk.ProcessUtils;
import com.ads.sdk.ProductIdRegistry;
import com.ads.sdk.ProductRegistrar;
import com.ads.sdk.PushNotificationStyle;
import com.ads.sdk.ScheduledTasks;
import com.ads.sdk.SceneNotificationProvider;
import com.ads.sdk.SceneSwitchManager;
import com.ads.sdk.SecurityReporter;
import com.ads.sdk.StatisticsSdk;
import com.ads.sdk.TradeSdk;
import com.ads.sdk.TransitionConfig;
import com.ads.sdk.UiStateMonitor;
import com.ads.sdk.UpdateConfig;
import com.bykv.vk.openvk.activity.base.TTBaseVideoActivity;
import com.bykv.vk.openvk.activity.base.TTDelegateActivity;
import com.bykv.vk.openvk.activity.base.TTFsEpVkActivity;
import com.bykv.vk.openvk.activity.base.TTFsVkActivity;
import com.bykv.vk.openvk.activity.base.TTLPActivity;
import com.bykv.vk.openvk.activity.base.TTMiddlePageActivity;
import com.bykv.vk.openvk.activity.base.TTPLPActivity;
import com.bykv.vk.openvk.activity.base.TTRdEpVdActivity;
import com.bykv.vk.openvk.activity.base.TTRdVkActivity;
import com.bykv.vk.openvk.activity.base.TTVideoScrollWebPageActivity;
import com.bykv.vk.openvk.activity.base.TTVkLPActivity;
import com.bykv.vk.openvk.dislike.TTDislikeWebViewActivity;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.cleanapp.av.ui.activity.AntiVirusFastScanActivity;
import com.miletix.DeviceEnvironmentReceiver;
import com.miletix.filesgo.db.compress.CompressDbManager;
import com.miletix.filesgo.db.compress.CompressRecord;
import com.miletix.filesgo.service.BackgroundService;
import com.miletix.filesgo.service.MainService;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.splash.SplashActivity;
import com.miletix.filesgo.ui.ui.CpuScanActivity;
import com.miletix.filesgo.ui.web.WebViewAggrementActivity;
import com.miletix.filesgo.utils.AppUtils;
import com.miletix.filesgo.wakeup.JPushWakeUpActivity;
import com.miletix.filesgo.wakeup.MyWakeActivity;
import com.miletix.filesgo.wakeup.MyWakeProvider;
import com.miletix.filesgo.wakeup.MyWakeUpService;
import com.commons.utils.PackageUtilSDK;
import com.kwad.sdk.api.core.fragment.KsFragmentActivity;
import com.kwad.sdk.api.proxy.app.AdWebViewActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.lib.accessibility.service.AccessibilityMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.fennevel.master.wxapi.RemoveAdManager;
import com.selritec.scanner.base.RubbishCleanScanActivity;
import com.sdk.plus.WusManager;
import com.tbu.lib.permission.PermissionCheckActivity;
import com.tencent.tinker.entry.ApplicationLike;
import com.wasp.sdk.push.JPush;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.lorvaria.mediation.scenes.activity.ScenesGdtInterActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationDownLoadActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationInterActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationNatActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationOutInterActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationOutNatActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationOutSplActivity;
import org.lorvaria.mediation.scenes.activity.ScenesMediationSplActivity;
import org.lorvaria.ssplib.DownloadDoubleCheckActivity;
import org.lorvaria.ssplib.OpenGuideActivity;
import org.lorvaria.ssplib.SspInterstitialActivity;
import org.lorvaria.ssplib.SspRewardActivity;
import org.lorvaria.ssplib.SspWebViewActivity;

public class App extends ApplicationLike {

    /**
     * Checked by every PatchProxy.proxy call in this class and its nested classes. When the proxy
     * reports isSupported, the method returns the proxied result and skips its own body. Otherwise
     * the code below the check runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once by registerActivityTracker and shared by the whole process. getCurrentActivity
     * reads it and returns null while it is still unset.
     */
    private static com.miletix.filesgo.ActivityLifecycleTracker lifecycleCallbacks;

    /**
     * All three scan flags are cleared when an activity starts while no other activity is started.
     * Each is set again when the started activity is of the matching scan type. They are public
     * static fields so other code can read them.
     */
    public static boolean rubbishScanning;

    public static boolean cpuScanning;

    /**
     * Passed as the channel argument to initAppLog and initStatistics. No code shown here assigns
     * it.
     */
    String appChannel = "";

    /**
     * Assigned in onCreate before the locker check, so it is set in every process that reaches
     * onCreate. It is null before that point.
     */
    public static App instance;

    /**
     * Bit mask for the current process, written from resolveProcessFlags in onBaseContextAttached.
     * Until then it holds FLAG_ACTIVITY_NEW_TASK, so any hasFlag(1) call made earlier returns
     * false.
     */
    private static int processFlags = Intent.FLAG_ACTIVITY_NEW_TASK;

    public static boolean antivirusScanning;

    /**
     * Set by onTrimMemory. Like wentToBackground, it makes the next activity start show the splash
     * screen, after which both flags are cleared.
     */
    private boolean trimmedMemory;

    /**
     * Set when startedActivityCount drops to zero, meaning no activity of this process is between
     * start and stop.
     */
    private boolean wentToBackground;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. Zero means no
     * activity is currently visible.
     */
    private int startedActivityCount;

    /**
     * Created lazily by runOnceAfterDelay on the calling thread's looper. When called from
     * onCreate, that is the main thread.
     */
    private Handler handler;
    /**
     * Stamped with the current time when the wake-up SDK init succeeds and when the push init
     * continuation runs.
     */
    public static long lastInitTime = 0;


    /**
     * Matched by exact class in isSpecialActivity, so subclasses of these activities do not count.
     * Matching activities get the configured transition animation when they are created and when
     * they pause.
     */
    private Class<? extends Activity>[] specialActivities = new Class[]{
            ScenesGdtInterActivity.class, ScenesMediationDownLoadActivity.class,
            ScenesMediationInterActivity.class, ScenesMediationNatActivity.class,
            ScenesMediationOutInterActivity.class, ScenesMediationOutNatActivity.class,
            ScenesMediationOutSplActivity.class, ScenesMediationSplActivity.class,
            TTBaseVideoActivity.class, TTDelegateActivity.class,
            TTFsEpVkActivity.class, TTFsVkActivity.class,
            TTLPActivity.class, TTMiddlePageActivity.class,
            TTPLPActivity.class, TTRdEpVdActivity.class,
            TTRdVkActivity.class, TTVideoScrollWebPageActivity.class,
            TTVkLPActivity.class, TTDislikeWebViewActivity.class,
            ADActivity.class, LandscapeADActivity.class,
            PortraitADActivity.class, RewardvideoLandscapeADActivity.class,
            RewardvideoPortraitADActivity.class, AppActivity.class,
            BdShellActivity.class, MobRewardVideoActivity.class,
            KsRewardVideoActivity.class, KsFragmentActivity.class,
            AdWebViewActivity.class, FeedDownloadActivity.class,
            KsFullScreenLandScapeVideoActivity.class, KsFullScreenVideoActivity.class,
            KSRewardLandScapeVideoActivity.class, SspRewardActivity.class,
            SspInterstitialActivity.class, DownloadDoubleCheckActivity.class,
            OpenGuideActivity.class, SspWebViewActivity.class
    };

    /**
     * Assigned in onCreate. It is null during onBaseContextAttached, so only code that runs after
     * onCreate's assignment may read it.
     */
    private Context appContext;

    /**
     * Set in both onBaseContextAttached and onCreate from ProcessUtils. It is compared with the
     * package name to tell the main process apart.
     */
    private String processName;

    // 1 for the main process, 64 for the crash process, otherwise the default flag.
    private static int resolveProcessFlags(Context context, String processName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, processName}, null, changeQuickRedirect, true, 42457, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: for package p, a process named p gives 1, so hasFlag(1) is true. A process
        // named p:remote falls through to FLAG_ACTIVITY_NEW_TASK (0x10000000), which shares no bit
        // with 1 or 64.
        if (processName.equals(context.getPackageName())) {
            return 1;
        }
        if ("org.hera.crash".equals(processName)) {
            return 64;
        }
        return Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * Tests whether the given mask shares any bit with processFlags. With the three values
     * resolveProcessFlags can produce, hasFlag(1) is true only in the main process and hasFlag(64)
     * only in the crash process.
     */
    private static boolean hasFlag(int flags) {
        return (flags & processFlags) != 0;
    }


    /**
     * Returns the boolean stored through PrefsHelper, or false when nothing is stored. The
     * UiStateMonitor callback in onCreate reuses it for isInUi.
     */
    public static boolean isFirstRun(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 42458, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PrefsHelper.getBoolean(context, "", false);
    }


    /**
     * Returns null when the tracker was never registered, for example in a process that returned
     * early from onCreate because the locker was active.
     */
    public static Activity getCurrentActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42459, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        com.miletix.filesgo.ActivityLifecycleTracker activityLifecycleTracker = lifecycleCallbacks;
        if (activityLifecycleTracker != null) {
            return activityLifecycleTracker.getCurrentActivity();
        }
        return null;
    }

    @Override
    public void onBaseContextAttached(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42460, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        com.miletix.filesgo.taskmanager.behavior.BehaviorConfig.packageName = context.getPackageName();
        // Runs before everything else in this class that reads AppEnv, including the LaunchBox
        // callback and the launch modules.
        AppEnv.init(getApplication(), 5, "", true, "cn.wind.speed.booster.cleaner", R.string.app_name, R.drawable.ic_launcher);
        com.tbu.lib.startuplogger.StartupLogger.init(getApplication(), MainActivity.class);
        // The process name is read here and turned into processFlags on the next line. From this
        // point, hasFlag gives per-process answers.
        this.processName = ProcessUtils.getProcessName();
        this.processFlags = resolveProcessFlags(context, this.processName);
        org.tinker.wrapper.TinkerWrapper.init();
        PackageUtilSDK.init(context);
        // Crash reporting is configured with its own report endpoint. A LooperLogPrinter is
        // attached as the listener before the reporter is initialized.
        org.hera.crash.CrashConfig crashConfig = new org.hera.crash.CrashConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getReportUrl() {
                return "https://crash.cleanerhost.example/report_v2.php";
            }
        };
        crashConfig.setListener(new LooperLogPrinter());
        // Only initializes the reporter. BuglyModule calls CrashReporter.start later, so this init
        // must stay ahead of the launch modules.
        org.hera.crash.CrashReporter.init(getApplication(), crashConfig);
        // The callback tells LaunchBox which activities count as launch screens, whether startup
        // may continue (only after the privacy agreement), how to open the splash screen, and what
        // to run once ready.
        com.tbu.lib.launchbox.LaunchBox.setCallback(new com.tbu.lib.launchbox.LaunchBox.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Compared by identity in isLaunchActivity, so only these exact classes are treated as
            // launch activities.
            private final Class<? extends Activity>[] activities = new Class[]{SplashActivity.class, MainActivity.class, WebViewAggrementActivity.class, com.tbu.lib.permission.PermissionCheckActivity.class, JPushWakeUpActivity.class};

            @Override
            public boolean isLaunchActivity(Class<? extends Activity> cls) {
                for (Class<? extends Activity> cls2 : this.activities) {
                    if (cls == cls2) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean isReady() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42587, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // While the privacy agreement is not accepted this returns false, and LaunchBox is
                // not told the app is ready.
                return PrivacyAgreement.isAccepted();
            }

            @Override
            public void openLaunchActivity(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42588, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(context, SplashActivity.class);
                // The context here may be the Application rather than an activity. The platform
                // requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Starts the Xrg SDK and calls LockerHelper.onAppCreate, which onCreate also calls
                // directly for every process.
                org.adoto.xrg.XrgSdk.start();
                LockerHelper.onAppCreate(App.this.getApplication());
            }
        });
        // Marks the end of the attach phase for the startup logger. onCreate later marks create
        // start and create done.
        com.tbu.lib.startuplogger.StartupLogger.markAttachDone();
        // Main-process only: installs a message logger on the main looper and starts the
        // main-thread watcher.
        if (hasFlag(1)) {
            Looper.getMainLooper().setMessageLogging(new LooperLogPrinter());
            MainThreadWatcher.start();
        }
        // Called last in the attach phase. It returns at once on API 24 and later.
        disableFinalizerWatchdog();
    }

    // Stops the FinalizerWatchdogDaemon via reflection on pre-N devices.
    private void disableFinalizerWatchdog() {
        // Returns early when a patch handles the call or the device runs API 24 or later, so the
        // reflection below runs only on older releases.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42461, new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT >= 24) {
            return;
        }
        try {
            // On those releases, the finalizer watchdog kills the process with a TimeoutException
            // when a finalize call runs too long. The class is looked up by its internal name
            // because it is not public API.
            Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // stop is declared on the daemon base class, so it is looked up on the superclass and
            // made accessible.
            Method declaredMethod = cls.getSuperclass().getDeclaredMethod("stop", new Class[0]);
            declaredMethod.setAccessible(true);
            Field declaredField = cls.getDeclaredField("INSTANCE");
            declaredField.setAccessible(true);
            // INSTANCE is the static singleton, so get(null) returns the running watchdog, and
            // stop is invoked on it.
            declaredMethod.invoke(declaredField.get(null), new Object[0]);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.tbu.lib.startuplogger.StartupLogger.markCreateStart();
        super.onCreate();

        appContext = getApplication();
        instance = this;
        // Called before the isActive check, so the locker gets its hook even in the early-return
        // case below.
        LockerHelper.onAppCreate(getApplication());
        AppUtils.init(getApplication());
        // When the locker is active, onCreate stops here. No lifecycle callbacks or SDKs are set
        // up, and getCurrentActivity stays null for this process.
        if (LockerHelper.isActive()) {
            return;
        }
        ProcessInitializer.init();
        // Registered before the process-name check, so the secondary cleaning process still gets
        // transition animations and background tracking.
        registerActivityLifecycle();
        this.appContext = getApplication();
        this.processName = ProcessUtils.getProcessName();
        // The secondary cleaning process skips the rest of the initialization.
        if (this.processName.equals(this.appContext.getPackageName() + "cleanother")) {
            return;
        }
        // installDefaultEventBus throws if a default bus already exists, so this must run only
        // once per process.
        org.greenrobot.eventbus.EventBus.builder().logSubscriberExceptions(true).installDefaultEventBus();
        initAnalytics();
        // Besides setting up remote config, initCloudConfig schedules initUpdateSdk on a
        // background thread after 500 ms.
        initCloudConfig();

        // Adds all launch modules and starts LaunchBox. Push, odin and wake-up each add their own
        // delay inside their modules.
        registerLaunchModules();
        if (hasFlag(1)) {
            initAccessibilityMonitor();
            // Main-process UI state tracking. Each change is stored, and leaving the UI also
            // records the time under sp_key_not_in_ui_time.
            UiStateMonitor.init(getApplication(), new UiStateMonitor.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVisibilityChanged(boolean visible) {
                }

                @Override
                public void onUiStateChanged(boolean inUi) {
                    if (PatchProxy.proxy(new Object[]{new Byte(inUi ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42440, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PrefsHelper.putBoolean(App.this.getApplication(), "", inUi);
                    if (!inUi) {
                        PrefsHelper.putLong(App.this.getApplication(), "sp_key_not_in_ui_time", System.currentTimeMillis());
                    }
                }

                @Override
                public boolean isInUi() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42441, new Class[0], Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    return App.isFirstRun(App.this.getApplication());
                }
            });
            // The app state handler is registered only in the main process, alongside the UI
            // monitor above.
            AppStateRegistry.register(new AppStateHandler(getApplication()));
        }
        // The same value 31001 is also passed to ProductRegistrar in CommonSdkModule and as the
        // second argument of JPush.init.
        ProductIdRegistry.register(new String[]{String.valueOf(31001)});

        AppModuleInitializer.init(getApplication());
        LaunchConfig.mainActivity = MainActivity.class;
        com.lib.notification.NotificationSdk.init(new NotificationConfigProvider(this.appContext));
        // Runs synchronously here. The delayed task scheduled in initCloudConfig calls it again on
        // a background thread.
        initUpdateSdk();
        if (hasFlag(1)) {
            // Everything in this block up to Task.callInBackground runs only in the main process:
            // scene notifications, rubbish scanner, notifications, ad SDK, app lock, scheduled
            // tasks and the retention reports.
            com.notification.scene.SceneNotificationManager.setProvider(new SceneNotificationProvider(getApplication()));
            com.selritec.scanner.base.RubbishScanner.init(appContext);
            NotificationHelper.initialize(getApplication());
            initAdSdk();

            com.syvidor.applock.AppLockManager.setConfigProvider(new AppLockConfigProvider(getApplication()));
            ScheduledTasks.Manager.getInstance().init(getApplication()).start(getApplication());

            // 120000 ms is 2 minutes and 300000 ms is 5 minutes after install. Each key makes its
            // report fire at most once.
            runOnceAfterDelay(this.appContext, "sp_key_new_user_retain_2", 120000);
            runOnceAfterDelay(this.appContext, "sp_key_new_user_retain_5", 300000);
            // The work runs on Bolts' background executor, off the main thread. It refreshes the
            // ad strategy, turns off scene preload and refresh, reads several remote config
            // values, and prunes the compress database.
            Task.callInBackground(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Void runBackgroundInit() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42490, new Class[0], Void.class);
                    if (proxy.isSupported) {
                        return (Void) proxy.result;
                    }
                    AdStrategyManager.getInstance().refresh();
                    SceneSwitchManager.getInstance().setPreloadEnabled(false);
                    SceneSwitchManager.getInstance().setRefreshEnabled(false);
                    // The results of these four reads are discarded. Only the reads themselves
                    // happen here.
                    ConfigReader.getInt("", "juhe_total_controll_switch", 0);
                    ConfigReader.getInt("home_inter_ad.prop", "ads_homepage_stay", 0);
                    ConfigReader.getString("juhe_result_ads_config.prop", "ssp_home_strategy", "");
                    ConfigReader.getInt("accessibility_guide_config.prop", "aa", 0);
                    // Drops stale compress records at most once a week.
                    if (PrefsHelper.getLong(App.this.appContext, "sp_last_photo_compress", 0L) - PrefsHelper.getLong(App.this.appContext, "sp_last_refresh_compress_db", 0L) > 604800000) {
                        List<CompressRecord> records = CompressDbManager.getInstance().getAll();
                        if (!records.isEmpty()) {
                            Iterator<CompressRecord> it = records.iterator();
                            while (it.hasNext()) {
                                CompressRecord next = it.next();
                                // Null entries are skipped. A record is removed from both the
                                // in-memory list and the database only when its file no longer
                                // exists.
                                if (next != null && !FileUtils.exists(next.getPath())) {
                                    it.remove();
                                    CompressDbManager.getInstance().delete(next);
                                }
                            }
                        }
                        // The refresh stamp is written even when the list was empty, so the next
                        // prune waits for another week of compress activity.
                        PrefsHelper.putLong(App.this.getApplication(), "sp_last_refresh_compress_db", System.currentTimeMillis());
                    }
                    return null;
                }

                @Override
                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42491, new Class[0], Object.class);
                    // Task.callInBackground calls this method, which delegates to
                    // runBackgroundInit unless a patch replaces it.
                    return proxy.isSupported ? proxy.result : runBackgroundInit();
                }
            });
        }
        // The static activity tracker is registered only in processes that passed both early
        // returns.
        registerActivityTracker();
        // initAccount swallows all exceptions, so a failing account SDK does not abort the rest of
        // onCreate.
        initAccount(this.appContext);
        if (hasFlag(1)) {
            FeatureGuide.init(getApplication());
            // Main-process permission UI: sets the theme color and registers handlers by key. The
            // interceptor uses the same "system_cache_rule" key as its handler.
            com.tbu.lib.permission.ui.PermissionUi.setStyle(new com.tbu.lib.permission.ui.PermissionUiStyle.Builder().setMainColor(ContextCompat.getColor(getApplication(), R.color.color_main)).build());
            com.tbu.lib.permission.ui.PermissionUi.registerHandler("accessibility_service", new com.tbu.lib.permission.ServiceEnableHandler(AccessibilityMonitorService.class));
            com.tbu.lib.permission.ui.PermissionUi.registerHandler("system_cache_rule", new SystemCacheRuleHandler());
            com.tbu.lib.permission.ui.PermissionUi.addInterceptor(new SystemCachePermissionInterceptor("system_cache_rule"));
            com.albeno.wifi.WifiGuard.init(new com.miletix.filesgo.wifi.WifiConfigProvider(AppEnv.getAppContext()));
            // Automatic cleaning starts only when RemoveAdManager reports that ads were removed.
            if (RemoveAdManager.getInstance().isAdRemoved()) {
                com.autoclean.AutoCleanManager.getInstance().start();
            }
        }
        com.tbu.lib.startuplogger.StartupLogger.markCreateDone();
        // Runs in every process that got past both early returns, after the startup logger has
        // marked create as done.
        DeviceEnvironmentReceiver.install();
    }

    private void registerActivityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tracker is created once and kept in a static field. The registration call below runs
        // every time this method does.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new com.miletix.filesgo.ActivityLifecycleTracker();
        }
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void registerCommonCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both logger callbacks forward only the event id and bundle to CommonEventLogger.
        // logNamedEvent drops the name.
        org.lib.alexcommonproxy.AlexCommonProxy.setLogger(new org.lib.alexcommonproxy.AlexCommonProxy.Logger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void logNamedEvent(String name, int eventId, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{name, new Integer(eventId), bundle}, this, changeQuickRedirect, false, 42298, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommonEventLogger.log(eventId, bundle);
            }

            @Override
            public void logEvent(int eventId, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{new Integer(eventId), bundle}, this, changeQuickRedirect, false, 42297, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommonEventLogger.log(eventId, bundle);
            }
        });
    }

    private void bindBackgroundServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if needed and
        // kept running while the binding lasts. Both connection callbacks are empty, so the
        // bindings only hold the services' lifetime.
        getApplication().bindService(new Intent(getApplication(), BackgroundService.class), new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            }
        }, 1);
        // MainService gets the same auto-create binding. ServiceBindModule calls this method on a
        // background thread.
        getApplication().bindService(new Intent(getApplication(), MainService.class), new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            }
        }, 1);
    }

    private void initAnalytics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // AnalyticsConfig is passed by class and supplies the upload, report and simple endpoints.
        // Every analytics event bundle is then forwarded to AnalyticsEventForwarder.
        org.alex.analytics.AlexAnalytics.init(getApplication(), AnalyticsConfig.class);
        org.alex.analytics.AlexAnalytics.setEventListener(new org.alex.analytics.AlexAnalytics.EventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 41685, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnalyticsEventForwarder.forward(App.this.getApplication(), bundle);
            }
        });
    }

    private void initCloudConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers the remote config files that CloudConfig manages. The listeners below receive
        // updates for these files.
        org.cloud.library.CloudConfig.registerFiles("Trade_Locker_WM", "Trade_NotifyBox", "Trade_App_Lock", "g_trade_splash_v2", "Trade_CleanAppV1", "trade_recommend", "trade_Inters", "Trade_SkConfig", "trade_score", "g_trade_one_tap_clean", "g_trade_cleaner_app_v3", "g_trade_autoopt", "x_odin", "g_trade_locker_v5", "g_trade_locker_v5_ad", "Trade_NotifyAds", "thanos_content_sdk", "x_odin");
        org.brizo.libadt.LibAdt.setDebug(false);
        // One handler receives config changes and file updates for all files, because the filter
        // arrays are empty. The same handler is also given to the Xrg SDK.
        CloudConfigHandler configHandler = new CloudConfigHandler(getApplication());
        org.adoto.xrg.XrgSdk.setConfigHandler(configHandler);
        org.cloud.library.CloudConfig.addConfigListener((org.cloud.library.CloudConfig.ConfigListener) configHandler, new String[0]);
        org.cloud.library.CloudConfig.addFileUpdateListener((org.cloud.library.CloudConfig.FileUpdateListener) configHandler, new String[0]);
        // This second listener is limited to "launch_config.prop". When that file updates, it
        // notifies the mediation SDK and reloads LaunchBox so the new launch settings apply.
        org.cloud.library.CloudConfig.addFileUpdateListener(new org.cloud.library.CloudConfig.FileUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileUpdated(String fileName) {
                if (PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 41971, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                org.lorvaria.mediation.openapi.HulkSdk.onConfigUpdated(fileName);
                com.tbu.lib.launchbox.LaunchBox.reload(AppEnv.getContext());
            }
        }, "launch_config.prop");
        // Sets the config and file endpoints for CloudConfig, then the upload and report endpoints
        // for Xrg.
        org.cloud.library.CloudConfig.setServerConfig(new org.cloud.library.CloudServerConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getConfigUrl() {
                return "https://u.cleanerhost.example/v6/c/u";
            }

            @Override
            public String getFileUrl() {
                return "https://u.cleanerhost.example/v6/f/u";
            }
        });
        org.adoto.xrg.XrgSdk.setServerConfig(new org.adoto.xrg.XrgServerConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getUploadUrl() {
                return "https://u.cleanerhost.example";
            }

            @Override
            public String getReportUrl() {
                return "https://r.cleanerhost.example";
            }
        });
        // onSuccess runs only if the 500 ms delay task succeeds. The continuation runs
        // initUpdateSdk on the background executor, after the direct call from onCreate.
        Task.delay(500).onSuccess(new Continuation() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object then(Task task) throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 42255, new Class[]{Task.class}, Object.class);
                return proxy.isSupported ? proxy.result : onDelayedTask(task);
            }

            public Void onDelayedTask(Task<Void> task) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 42254, new Class[]{Task.class}, Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                App.this.initUpdateSdk();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
        // The trade SDK is initialized only in the main process, after the remote config listeners
        // are in place.
        if (hasFlag(1)) {
            TradeSdk.init(AppEnv.getAppContext());
        }
    }

    private void initAdSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onCreate only in the main process. The ad SDK is initialized before its
        // config provider is registered.
        AdSdkInitializer.init(getApplication());
        AdConfigRegistry.setProvider(new AdConfigProvider(this.appContext));
    }

    private void initUpdateSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The update SDK asks this config for the icon, whether updates are allowed, the
        // downloader, extra info, and the prompt dialog.
        com.nox.NoxUpdate.init(getApplication(), new UpdateConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getIconRes() {
                return R.drawable.ic_launcher;
            }

            @Override
            public boolean isUpdateEnabled(Context context) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41683, new Class[]{Context.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Example: in a process named pkg:push the name check fails, so this returns false
                // even after the privacy agreement is accepted.
                return ProcessUtils.getProcessName().equals(context.getPackageName()) && PrivacyAgreement.isAccepted();
            }

            @Override
            public com.nox.update.UpdateDownloader getDownloader() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41682, new Class[0], com.nox.update.UpdateDownloader.class);
                // Each call returns a new DownloadHelper, and createDialog below likewise builds a
                // new UpgradeDialog each time.
                return proxy.isSupported ? (com.nox.update.UpdateDownloader) proxy.result : new DownloadHelper();
            }

            @Override
            public String getExtraInfo() {
                return null;
            }

            @Override
            public com.nox.UpdatePrompt createDialog(Context context, AppAdInfo appAdInfo) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appAdInfo}, this, changeQuickRedirect, false, 41684, new Class[]{Context.class, AppAdInfo.class}, com.nox.UpdatePrompt.class);
                return proxy.isSupported ? (com.nox.UpdatePrompt) proxy.result : new UpgradeDialog(context);
            }
        });
    }

    private void initMediationSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only through TradeModule and initDeferredSdks in the main process. The log and
        // statistics SDKs are set up before mediation, both using the appChannel field.
        initAppLog(this.appChannel);
        initStatistics(this.appChannel);
        String[] strArr = {"org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialAd", "org.lorvaria.mediation.pangolin.adapter.PangolinSplashAd", "org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedAd", "org.lorvaria.mediation.pangolin.adapter.PangolinBannerAd", "org.lorvaria.mediation.pangolin.adapter.PangolinNativeBannerAd", "org.lorvaria.mediation.pangolin.adapter.PangolinRewardAd", "org.lorvaria.mediation.pangolin.adapter.PangolinInterNativeAd", "org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialVideoAd", "org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialExpressAd", "org.lorvaria.mediation.pangolin.adapter.PangolinBannerExpressAd", "org.lorvaria.mediation.pangolin.adapter.PangolinNativeExpressAd", "org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawExpressAd", "org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawAd", "org.lorvaria.mediation.baidu.adapter.BaiduInterstitialAd", "org.lorvaria.mediation.baidu.adapter.BaiduSplashAd", "org.lorvaria.mediation.baidu.adapter.BaiduNativeAd", "org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressAd", "org.lorvaria.mediation.baidu.adapter.BaiduRewardAd", "org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd"};
        String[] strArr2 = {"org.lorvaria.mediation.kwad.adapter.KwadRewardAd", "org.lorvaria.mediation.kwad.adapter.KwadInterstitialAd", "org.lorvaria.mediation.kwad.adapter.KwadNativeAd", "org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd", "org.lorvaria.mediation.kwad.adapter.KwadDrawNativeVideoAd", "org.lorvaria.mediation.kwad.adapter.KwadSplashAd", "org.lorvaria.mediation.ssp.MeiShuNative", "org.lorvaria.mediation.ssp.MeiShuSplashAd", "org.lorvaria.mediation.ssp.MeiShuSplashNative", "org.lorvaria.mediation.ssp.MeiShuInterstitial", "org.lorvaria.mediation.ssp.MeishuReward", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionBannerAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionRewardAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionSplashAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeExpressAAd", "org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialFullScreenAd", "org.lorvaria.mediation.inmobi.adapter.InmobiNative", "org.lorvaria.mediation.inmobi.adapter.InmobiInterstitial", "org.lorvaria.mediation.inmobi.adapter.InmobiBanner", "org.lorvaria.mediation.inmobi.adapter.InmobiSplash", "com.hulk.mediation.klevin.adapter.KlevinSplashAd", "com.hulk.mediation.klevin.adapter.KlevinRewardAd", "com.hulk.mediation.klevin.adapter.KlevinInterstitialAd"};
        // Adapters are passed as fully qualified class-name strings in primary and secondary
        // lists. The ad switch consults SwitchConfig on every call, so remote changes take effect
        // without re-initializing.
        org.lorvaria.mediation.openapi.HulkOptions options = new org.lorvaria.mediation.openapi.HulkOptions.Builder().setPrimaryAdapters(Arrays.asList(strArr)).setSecondaryAdapters(Arrays.asList(strArr2)).setAppName(this.appContext.getString(R.string.app_name)).setAdSwitch(new org.lorvaria.mediation.openapi.HulkOptions.AdSwitch() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isEnabled() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41970, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return SwitchConfig.isTotalControlEnabled();
            }
        }).setLoadTimeout(30).build();
        org.lorvaria.mediation.openapi.HulkSdk.init(getApplication(), options);
        HulkEventReporter.setListener(new HulkEventReporter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(int eventId, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{new Integer(eventId), bundle}, this, changeQuickRedirect, false, 41422, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every mediation event is logged through AppEnv under the "HulkSDK" tag with its
                // id and bundle.
                AppEnv.logEvent("HulkSDK", eventId, bundle);
            }
        });
        // The preloader is initialized only after HulkSdk.init has received its options.
        AdPreloader.getInstance().init(getApplication());
    }

    public void applyTransitionAnimation(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42471, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animation type is read fresh on each call. Example: type 3 applies the bottom slide
        // pair, while 0 or any value above 5 leaves the default transition.
        switch (TransitionConfig.getAnimType()) {
            case 1:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                return;
            case 4:
                activity.overridePendingTransition(R.anim.slide_in_left_top, R.anim.slide_out_right_bottom);
                return;
            case 5:
                activity.overridePendingTransition(R.anim.slide_in_left_bottom, R.anim.slide_out_right_top);
                return;
            default:
                return;
        }
    }

    private boolean isSpecialActivity(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42472, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Linear scan comparing exact classes, so a subclass of a listed activity returns false.
        for (Class<? extends Activity> cls : this.specialActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    private void registerActivityLifecycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 41920, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The transition is applied both when a listed activity is created and when it
                // pauses, covering entry and exit.
                if (App.this.isSpecialActivity(activity)) {
                    App.this.applyTransitionAnimation(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41921, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A count of zero means no activity was visible, either at first start or on
                // return from the background. The scan flags are reset before this activity's own
                // type is checked.
                if (App.this.startedActivityCount == 0) {
                    App.rubbishScanning = false;
                    App.antivirusScanning = false;
                    App.cpuScanning = false;
                }
                App.this.startedActivityCount++;
                ActivityStartTracker.onActivityStarted(activity);
                // Example: the user presses Home, the last stop drops the count to 0, and
                // wentToBackground is set. The next start clears both flags and calls
                // showFromBackground with the starting activity. onTrimMemory triggers the same
                // path.
                if (App.this.trimmedMemory || App.this.wentToBackground) {
                    App.this.trimmedMemory = false;
                    App.this.wentToBackground = false;
                    Log.e("App.LifeCycle", "onResume: STATE_BACK_TO_FRONT");
                    SplashActivity.showFromBackground(activity);
                }
                // The flags are set after the reset above. If a scan activity is the first to
                // start, its flag is first cleared and then set to true.
                if (activity instanceof RubbishCleanScanActivity) {
                    App.rubbishScanning = true;
                } else if (activity instanceof CpuScanActivity) {
                    App.cpuScanning = true;
                } else if (activity instanceof AntiVirusFastScanActivity) {
                    App.antivirusScanning = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41923, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reaching zero marks the app as backgrounded. The next onActivityStarted reacts
                // to that.
                App.this.startedActivityCount--;
                if (App.this.startedActivityCount == 0) {
                    App.this.wentToBackground = true;
                    Log.e("App.LifeCycle", "onStop: STATE_FRONT_TO_BACK");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41922, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (App.this.isSpecialActivity(activity)) {
                    App.this.applyTransitionAnimation(activity);
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 42474, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
        // Any trim level sets the flag, so the next activity start shows the splash screen.
        this.trimmedMemory = true;
        MemoryTrimmer.getInstance(getApplication()).trimMemory();
        com.bumptech.glide.Glide glide = null;
        try {
            // Glide.get can throw if Glide cannot initialize. In that case only Glide's trimming
            // is skipped, because MemoryTrimmer has already run.
            glide = com.bumptech.glide.Glide.get(getApplication());
        } catch (Exception unused) {
            return;
        }
        if (glide != null) {
            glide.onTrimMemory(level);
        }
    }

    // Marks the key once the user has stayed for the given time since install.
    private void runOnceAfterDelay(final Context context, final String key, final long delayMillis) {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(delayMillis)}, this, changeQuickRedirect, false, 42475, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported || PrefsHelper.getBoolean(context, key, false)) {
            return;
        }
        // Nothing happens for users who are not new. A key already set to true stops the method at
        // the check above.
        if (!AppEnv.isNewUser()) {
            return;
        }
        // If enough time has already passed since install, the report is sent and the key is set
        // at once.
        if (System.currentTimeMillis() - AppEnv.getInstallTime() >= delayMillis) {
            SecurityReporter.reportRetainUser(delayMillis);
            PrefsHelper.putBoolean(context, key, true);
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Otherwise the runnable is posted with the full delay, not the remaining time. Example:
        // installed 90 s ago with delay 120000, it fires about 210 s after install. If the process
        // dies first, the key stays false and a later launch tries again.
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41424, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SecurityReporter.reportRetainUser(delayMillis);
                PrefsHelper.putBoolean(context, key, true);
            }
        }, delayMillis);
    }

    private void initAccessibilityMonitor() {
        // Only the first callback is kept. If one is already installed, this returns without
        // replacing it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42476, new Class[0], Void.TYPE).isSupported || AccessibilityMonitorService.callback != null) {
            return;
        }
        // Each callback method forwards its arguments unchanged to the
        // AccessibilityEventDispatcher singleton.
        AccessibilityMonitorService.callback = new AccessibilityMonitorService.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceCreated(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42311, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.apus.accessibility.monitor.service.AccessibilityEventDispatcher.getInstance().onServiceCreated(context);
            }

            @Override
            public void onConfigurationChanged(Context context, Configuration configuration) {
                if (PatchProxy.proxy(new Object[]{context, configuration}, this, changeQuickRedirect, false, 42315, new Class[]{Context.class, Configuration.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.apus.accessibility.monitor.service.AccessibilityEventDispatcher.getInstance().onConfigurationChanged(context, configuration);
            }

            @Override
            public void onServiceConnected(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42312, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.apus.accessibility.monitor.service.AccessibilityEventDispatcher.getInstance().onServiceConnected(context);
            }

            @Override
            public void onServiceDestroyed(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42313, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.apus.accessibility.monitor.service.AccessibilityEventDispatcher.getInstance().onServiceDestroyed(context);
            }

            @Override
            public void onAccessibilityEvent(Context context, AccessibilityEvent accessibilityEvent) {
                if (PatchProxy.proxy(new Object[]{context, accessibilityEvent}, this, changeQuickRedirect, false, 42314, new Class[]{Context.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.apus.accessibility.monitor.service.AccessibilityEventDispatcher.getInstance().onAccessibilityEvent(context, accessibilityEvent);
            }
        };
    }

    private void initAccount(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42477, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The account SDK is built with its config, options, event reporter and logger. Any
            // exception is swallowed, leaving the account SDK unconfigured.
            org.n.account.core.AccountSdk.with(context).setConfig(new AccountConfig(context)).setOptions(AccountConfig.DEFAULT_OPTIONS).setEventReporter(new AccountConfig.EventReporter()).setEnabled(true).setLogger(new AccountConfig.Logger("Account")).build();
        } catch (Exception unused) {
        }
    }

    private void registerLaunchModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Seven modules are added, each reporting no dependencies and always enabled, and then
        // LaunchBox is started with all of them registered.
        com.tbu.lib.launchbox.LaunchBox.addModule(new CommonSdkModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new BuglyModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new TradeModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new ServiceBindModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new OdinModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new JPushModule());
        com.tbu.lib.launchbox.LaunchBox.addModule(new WakeUpModule());
        com.tbu.lib.launchbox.LaunchBox.start(getApplication());
    }

    private void initDeferredSdks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Common callbacks are set in any process that runs TradeModule. Mediation and the locker
        // setup run only in the main process.
        registerCommonCallbacks();
        if (hasFlag(1)) {
            initMediationSdk();
            LockerHelper.initApp(getApplication());
            LockerHelper.checkPermission(getApplication(), this.processName);
        }
    }

    private void initWakeUpSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity, service and provider classes are registered before init. lastInitTime
        // changes only if init does not throw.
        WusManager.getInstance().registerUserActivity(MyWakeActivity.class);
        WusManager.getInstance().registerUserService(MyWakeUpService.class);
        WusManager.getInstance().registerProvider(MyWakeProvider.class);
        try {
            WusManager.getInstance().init(getApplication());
            lastInitTime = System.currentTimeMillis();
        } catch (Exception unused) {
        }
    }

    /**
     * A static nested module, so it holds no App reference and reaches context only through
     * AppEnv.
     */
    public static class BuglyModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return "bugly";
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private BuglyModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41953, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            com.tencent.buglyx.a.a(AppEnv.getAppContext(), "");
            // Starts the crash reporter that onBaseContextAttached initialized.
            org.hera.crash.CrashReporter.start();
            return true;
        }
    }

    /**
     * An inner class, not static, because execute needs App.this to call initDeferredSdks.
     */
    public class TradeModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return "TradeModule";
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private TradeModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41680, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            App.this.initDeferredSdks();
            return true;
        }
    }

    /**
     * An inner class because the background task calls App.this.bindBackgroundServices.
     */
    public class ServiceBindModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private ServiceBindModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41962, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The service binding runs on Bolts' background executor, so execute returns true
            // without waiting for it.
            Task.callInBackground(new Callable<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41919, new Class[0], Object.class);
                    if (proxy.isSupported) {
                        return proxy.result;
                    }
                    App.this.bindBackgroundServices();
                    return null;
                }
            });
            return true;
        }
    }

    /**
     * An inner class that registers the product id only in the main process.
     */
    public class CommonSdkModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private CommonSdkModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42590, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (App.hasFlag(1)) {
                ProductRegistrar.register(App.this.getApplication(), 31001);
            }
            return true;
        }
    }

    public static class JPushModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return "JPush";
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private JPushModule() {
        }

        @Override
        public boolean execute(final Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42256, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The continuation runs 80000 ms (80 s) after execute, on the background executor.
            // Push stays uninitialized until then.
            Task.delay(80000).continueWith(new Continuation<Void, Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object then(Task<Void> task) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 42561, new Class[]{Task.class}, Object.class);
                    if (proxy.isSupported) {
                        return proxy.result;
                    }
                    JPush.init(100281, 31001, 289);
                    JPush.setNotificationUi(new com.wasp.sdk.push.ui.DefaultPushUi());
                    com.wasp.sdk.push.ui.PushUiManager.setClickHandler(new com.wasp.sdk.push.ui.PushClickHandler() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public PushNotificationStyle getStyle(int type) {
                            // Returning null leaves the choice of notification style to the push
                            // SDK.
                            return null;
                        }

                        @Override
                        public void onClick(String messageId, String link, boolean fromNotification, String extra) {
                            // A link that is null or empty is ignored, because TextUtils.isEmpty
                            // treats both as empty.
                            if (PatchProxy.proxy(new Object[]{messageId, link, new Byte(fromNotification ? (byte) 1 : 0), extra}, this, changeQuickRedirect, false, 41423, new Class[]{String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(link)) {
                                return;
                            }
                            if ("xapplink".equals(Uri.parse(link).getScheme())) {
                                link = link.replace("xapplink", "apus");
                            }
                            Intent target = DeepLinkResolver.resolve(AppEnv.getContext(), link, "push");
                            // Falls back to opening MainActivity in a new task when the link
                            // resolves to nothing or to no installed activity.
                            if (target == null || target.resolveActivity(AppEnv.getContext().getPackageManager()) == null) {
                                target = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // A target that is MainActivity is started directly. Any other target
                            // is wrapped into MainActivity under the "jump_intent" extra, so the
                            // main screen starts first. Start failures are swallowed in both
                            // branches.
                            if (MainActivity.class.getName().equals(target.getComponent().getClassName())) {
                                try {
                                    AppEnv.getContext().startActivity(target);
                                    return;
                                } catch (Exception unused) {
                                    return;
                                }
                            } else {
                                Intent intent = new Intent(AppEnv.getContext(), MainActivity.class);
                                intent.putExtra("jump_intent", target);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    AppEnv.getContext().startActivity(intent);
                                } catch (Exception unused2) {
                                }
                            }
                        }
                    });
                    // Stamped after push init and the click handler are set up, in the same way as
                    // initWakeUpSdk.
                    App.lastInitTime = System.currentTimeMillis();
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
            return true;
        }
    }

    public static class OdinModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return "odin";
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private OdinModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42593, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // OdinSdk is initialized 120000 ms (2 minutes) after execute. No executor is passed to
            // continueWith here.
            Task.delay(120000).continueWith(new Continuation<Void, Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object then(Task<Void> task) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 41524, new Class[]{Task.class}, Object.class);
                    if (proxy.isSupported) {
                        return proxy.result;
                    }
                    org.odin.OdinSdk.init(AppEnv.getAppContext(), OdinConfig.class);
                    return null;
                }
            });
            return true;
        }
    }

    /**
     * Passed by class to AlexAnalytics.init. It supplies the three endpoints the analytics SDK
     * uses.
     */
    public static class AnalyticsConfig extends org.alex.analytics.AnalyticsServerConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getUploadUrl() {
            return "https://sbiz.cleanerhost.example/v5/s/w";
        }

        @Override
        public String getReportUrl() {
            return "https://s.cleanerhost.example/v5/r/w";
        }

        @Override
        public String getSimpleUrl() {
            return "https://sbiz.cleanerhost.example/v1/simple/";
        }
    }

    public class WakeUpModule extends com.tbu.lib.launchbox.LaunchModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class<? extends com.tbu.lib.launchbox.LaunchModule>[] getDependencies() {
            return new Class[0];
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private WakeUpModule() {
        }

        @Override
        public boolean execute(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41954, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Only the main process schedules wake-up init, 60000 ms (60 s) after execute.
            if (App.hasFlag(1)) {
                Task.delay(60000).continueWith(new Continuation<Void, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 42560, new Class[]{Task.class}, Object.class);
                        if (proxy.isSupported) {
                            return proxy.result;
                        }
                        App.this.initWakeUpSdk();
                        return null;
                    }
                });
            }
            return true;
        }
    }

    private void initAppLog(String appChannel) {
        if (PatchProxy.proxy(new Object[]{appChannel}, this, changeQuickRedirect, false, 42481, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log SDK is built from the given channel and initialized with the app context.
        InitConfig initConfig = new InitConfig(appChannel, "");
        AppLog.init(this.appContext, initConfig);
    }

    private void initStatistics(String appChannel) {
        if (PatchProxy.proxy(new Object[]{appChannel}, this, changeQuickRedirect, false, 42482, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Statistics use the same channel, and debug output is turned off right after init.
        StatisticsSdk.init(this.appContext, appChannel);
        StatisticsSdk.setDebug(false);
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
        // Unlike onTrimMemory, this call to Glide.get is not guarded, and trimmedMemory is not
        // set.
        com.bumptech.glide.Glide.get(getApplication()).onLowMemory();
    }

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        // Tinker's application shell builds this object with these arguments. They are passed
        // unchanged to ApplicationLike.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
}
