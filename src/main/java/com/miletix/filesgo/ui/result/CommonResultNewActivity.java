/*
 * Base screen shown after a cleaning or scan feature finishes. Subclasses supply intent parsing,
 * extra views and a numeric result type, and this class builds the layout, a recycler of
 * suggestion cards and native ads, the analytics, and the interstitial logic on exit. onCreate
 * reads config, picks one of three layouts, and loads either a list of guide items (result types
 * 302, 305, 307 and 315) or a single item. It then schedules the first recycler refresh through
 * the handler once the enter transition allows. A native ad loaded later in onResume is merged
 * into the same list, or replaces the single item, and the recycler refreshes through its
 * callback. Nearly every method first calls PatchProxy.proxy and, when the returned result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.miletix.filesgo.ui.result;

import android.animation.ObjectAnimator;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.InteractionAdViewFactory;
import com.ads.view.AdCacheManager;
import com.baselib.ui.activity.BaseEventLoggerActivity;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;
import com.baselib.utils.AppInstallUtils;
import com.batterysave.activity.SavePowerActivity;
import com.ads.sdk.AdLoadError;
import com.ads.sdk.AdLoadInfo;
import com.ads.sdk.BaseResultItem;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.DisplayHelper;
import com.ads.sdk.GuideStatistics;
import com.ads.sdk.InterstitialAdListener;
import com.ads.sdk.InterstitialAdManager;
import com.ads.sdk.InterstitialShowCallback;
import com.ads.sdk.ListItem;
import com.ads.sdk.NativeAdEventListener;
import com.ads.sdk.NativeAdLoadListener;
import com.ads.sdk.NativeAdType;
import com.ads.sdk.NotificationCleanLauncher;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.ResultAdItem;
import com.ads.sdk.ResultGuideItem;
import com.ads.sdk.ResultItemLoadedEvent;
import com.ads.sdk.ResultPageShowEvent;
import com.ads.sdk.SecurityReporter;
import com.ads.sdk.StatisticConstants;
import com.ads.sdk.TransitionUtils;
import com.cleanapp.av.ui.activity.AntiVirusFastScanActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.miletix.filesgo.ui.result.view.CommonResultFeedView;
import com.miletix.filesgo.ui.ui.CpuScanActivity;
import com.miletix.filesgo.utils.DensityUtils;
import com.syvidor.applock.activity.AppLockMainActivity2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.selritec.scanner.base.RubbishCleanScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lorvaria.mediation.openapi.e;
import org.lorvaria.mediation.openapi.f;
import org.lorvaria.mediation.openapi.h;
import org.lorvaria.mediation.openapi.i;

/**
 * Subclasses must give a consistent getResultType, because it is called many times, including
 * inside loadResultConfig before any layout exists. readIntent runs before the first such call in
 * onCreate.
 */
public abstract class CommonResultNewActivity extends BaseEventLoggerActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance and outlives this activity. The open methods set
     * it for special result types, and only openCpuCooler reads and clears it.
     */
    public static boolean returnedFromFeature;
    /**
     * Raised near the end of onCreate and lowered the next time the recycler callback's onLoadData
     * runs. Because it is public and static, other code can see whether this page's first load is
     * still pending.
     */
    public static boolean pendingResultRefresh;
    protected View rootLayout;
    protected ImageView backButton;
    protected LinearLayout textContainer;
    protected TextView titleText;
    protected TextView contentText;
    protected TextView middleText;
    protected ImageView textIconGo;
    protected RelativeLayout leftLayout;
    protected TextView leftText;
    protected ImageView leftButton;
    protected ImageView noShowView;
    protected LinearLayout contentLayout;
    protected TextView contentNewText;
    public String fromSource;
    public View avGuideView;
    protected CommonResultFeedView feedView;
    /**
     * 1 and 2 select alternative layouts, and any other value selects the origin layout. Only 0
     * also wires backButton as a click target and makes the recycler background translucent.
     */
    protected int layoutType;
    ObjectAnimator animator;
    private CommonRecyclerView recyclerView;
    /**
     * Wraps the native ad currently on screen. Whenever it is replaced or the page is destroyed,
     * the old ad first gets a null event listener and o(), so only the newest ad stays attached.
     */
    private ResultAdItem currentAdItem;
    /**
     * Replaced on every loadNativeAd call. The previous instance gets d() before the field is
     * overwritten, and onDestroy does the same.
     */
    private i nativeAdLoader;
    /**
     * Number of guide items kept ahead of the ad slot. It defaults to 2 and is read from
     * result_items.prop only for special result types. loadItems and onAdLoaded handle only 0, 1
     * and 2.
     */
    private int adCount = 2;
    /**
     * Backing list for special result types; it stays null for the others, which use singleItem
     * instead.
     */
    private List<ResultGuideItem> itemList;
    /**
     * Stays -1 for special result types, because only the single-item branch of onCreate sets it,
     * so getGuideFeatureName returns null for them.
     */
    private int currentType = -1;
    /**
     * Guards startRecyclerOnce so that the fallback timer and the transition end callback together
     * still cause only one initial refresh.
     */
    private boolean recyclerStarted = false;
    private boolean layoutAnimated = false;
    /**
     * The one row shown for non-special result types. It is either a guide item, or the
     * ResultAdItem that onAdLoaded or loadItem put in place.
     */
    private BaseResultItem singleItem;
    /**
     * The recycler asks this callback for view holders and for its data each time refresh() runs,
     * so it always reads the current itemList or singleItem.
     */
    private final CommonRecyclerView.Callback recyclerCallback = new CommonRecyclerView.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent, new Integer(viewType)}, this, changeQuickRedirect, false, 38071, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // The layout animation is attached only before the first holder is created, so just
            // the initial rows slide in from the bottom; holders created later don't reattach it.
            if (!layoutAnimated) {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                        getApplicationContext(), R.anim.layoutanim_bottom_to_up);
                recyclerView.setLayoutAnimation(controller);
                layoutAnimated = true;
            }
            // The holder type also depends on the result type stored by
            // ResultCommonTransitionActivity and on whether this page uses the multi-item list.
            return ResultPageHelper.createViewHolder(context, parent, viewType, fromSource, ResultCommonTransitionActivity.currentResultType, getResultType(), isSpecialResultType());
        }

        @Override
        public void onLoadData(List<ListItem> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 38072, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            pendingResultRefresh = false;
            // Special types clear and refill the list, so a refresh after an ad arrives shows the
            // updated itemList without duplicate rows.
            if (isSpecialResultType()) {
                list.clear();
                list.addAll(itemList);
            } else {
                // Non-special types append singleItem, which after onAdLoaded is the ad item
                // rather than the guide item.
                list.add(singleItem);
            }
        }
    };
    /**
     * Read from SystemClock.elapsedRealtime, so the reported duration is not affected by
     * wall-clock changes.
     */
    private long visibleStartTime;
    /**
     * Together with wasPaused and lastShowTime, this gates ad loading in onResume. First resume:
     * this flag is only set. Second resume: wasPaused becomes true, but no ad loads. Third and
     * later resumes load an ad if more than 2000 ms have passed since the last load.
     */
    private boolean resumedOnce = false;
    private boolean wasPaused = false;
    private long lastShowTime = 0;
    private String pageTag;
    /**
     * Set as soon as any native ad, cached or freshly loaded, is attached. onStop reports it as
     * the string "true" or "false".
     */
    private boolean adFilled;
    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * the main thread, so its messages run after onCreate returns. Only what values 101, 103 and
     * 104 act; any other value falls through to default.
     */
    protected Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 38042, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 101:
                    onBackPressed();
                    break;
                case 103:
                    startRecyclerOnce();
                    break;
                case 104:
                    // Swaps the recycler for the empty-state image. INVISIBLE keeps the recycler's
                    // space in the layout.
                    noShowView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One listener shared by every guide item and ad item, so all card taps end in
     * handleGuideClick.
     */
    private final ResultGuideItem.ClickListener adListener = item -> handleGuideClick(item);

    /**
     * Each type from 1 to 7 logs the guide action, starts the matching feature, then finishes this
     * page. finish may show an interstitial first, depending on config. Types outside 1 to 7 do
     * nothing.
     */
    private void handleGuideClick(ResultGuideItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 38035, new Class[]{ResultGuideItem.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (item.getType()) {
            case 1:
                reportPageGuide("AntiVirus");
                openAntiVirus();
                finish();
                break;
            case 2:
                reportPageGuide("NotificationClean");
                openNotificationClean();
                finish();
                break;
            case 3:
                reportPageGuide("AppLock");
                openAppLock();
                finish();
                break;
            case 4:
                reportPageGuide("JunkClean");
                openJunkClean();
                finish();
                break;
            case 5:
                reportPageGuide("MemoryBoost");
                openMemoryBoost();
                finish();
                break;
            case 6:
                reportPageGuide("CpuCooler");
                openCpuCooler();
                finish();
                break;
            case 7:
                reportPageGuide("PowerSaver");
                openPowerSaver();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Inside loadResultConfig this holds a color resource id, and its last step replaces that with
     * the resolved ARGB value. Every later use gets the ARGB value.
     */
    private int bgColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38002, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: readIntent comes before loadResultConfig because getResultType is used
        // there. Config comes before setContentView because layoutType picks the layout and
        // bgColor the status bar.
        readIntent(getIntent());
        loadResultConfig();
        if (handler != null) {
            handler.sendEmptyMessage(102);
        }
        // Registered before any event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setStatusBarColor(bgColor);

        if (layoutType == 1) {
            setContentView(R.layout.activity_common_result_new);
        } else if (layoutType == 2) {
            setContentView(R.layout.activity_common_result_new_another);
            feedView = findViewById(R.id.result_feed_view);
            // The feed fills the screen below the status bar and a 48 dp bar. Example: with a
            // screen height of 2000 px, a status bar of 60 px and dip2px returning 144 px, the
            // feed gets 1796 px.
            int feedHeight = DisplayHelper.Companion.getScreenHeight(this) - DensityUtils.getStatusBarHeight(this) - DensityUtils.dip2px(this, 48.0F);
            ViewGroup.LayoutParams layoutParams = feedView.getLayoutParams();
            layoutParams.height = feedHeight;
            feedView.setLayoutParams(layoutParams);
            findViewById(R.id.layout_common_result_icon_iv).setVisibility(View.VISIBLE);
            setLightStatusBar(true);
        } else {
            setContentView(R.layout.activity_common_result_new_origin);
        }
        this.rootLayout = findViewById(R.id.result_root_layout);
        this.backButton = (ImageView) findViewById(R.id.layout_common_result_back);

        this.textContainer = (LinearLayout) findViewById(R.id.layout_common_result_text_ll);
        this.titleText = (TextView) findViewById(R.id.layout_common_result_text_title);
        this.contentText = (TextView) findViewById(R.id.layout_common_result_text_content);
        this.middleText = (TextView) findViewById(R.id.layout_common_result_text_middle);
        this.textIconGo = (ImageView) findViewById(R.id.layout_common_result_text_icongo);
        this.leftLayout = (RelativeLayout) findViewById(R.id.layout_common_left_ll);
        this.leftText = (TextView) findViewById(R.id.layout_common_left_text);
        this.leftButton = (ImageView) findViewById(R.id.layout_common_left_btn);
        avGuideView = findViewById(R.id.av_guide);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_new_content);
        this.contentNewText = (TextView) findViewById(R.id.tv_content_new);
        this.recyclerView = (CommonRecyclerView) findViewById(R.id.layout_common_result_rl);
        this.noShowView = (ImageView) findViewById(R.id.result_no_show);

        // Shared element transitions are matched by name, so an incoming shared element named
        // "RESULT" lands on textContainer.
        ViewCompat.setTransitionName(this.textContainer, "RESULT");

        rootLayout.setBackgroundColor(bgColor);

        if (TransitionUtils.isSupported()) {
            // A 300 ms fallback refresh in case no shared element callback fires.
            // onSharedElementStart cancels it so the list waits for the transition.
            this.handler.sendEmptyMessageDelayed(103, 300);
            TransitionSet transitionSet = new TransitionSet();
            getWindow().setEnterTransition(transitionSet);
            setEnterSharedElementCallback(new SharedElementCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    if (PatchProxy.proxy(new Object[]{sharedElementNames, sharedElements, sharedElementSnapshots}, this, changeQuickRedirect, false, 38064, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (handler.hasMessages(103)) {
                        // Removing the fallback here keeps the rows from appearing mid-transition.
                        // onSharedElementEnd schedules the real refresh.
                        handler.removeMessages(103);
                    }
                }

                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    if (PatchProxy.proxy(new Object[]{sharedElementNames, sharedElements, sharedElementSnapshots}, this, changeQuickRedirect, false, 38065, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Delays the first refresh by the window's enter delay after the shared
                    // element settles. startRecyclerOnce ignores any repeat.
                    handler.sendEmptyMessageDelayed(103, TransitionUtils.getEnterDelay(getWindow(), true));
                }
            });
        } else {
            // Without transition support there is no callback, so the refresh is scheduled with
            // the non-transition enter delay.
            this.handler.sendEmptyMessageDelayed(103, TransitionUtils.getEnterDelay(getWindow(), false));
        }

        // Runs after every view lookup, so subclasses can use the protected view fields.
        initViews();

        if (this.layoutType == 0 && this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }

        // The callback must be set before the delayed message 103 triggers refresh(). itemList and
        // singleItem are filled below, still before that message can run.
        this.recyclerView.setCallback(recyclerCallback);

        pendingResultRefresh = true;

        pageTag = getPageName();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.INVISIBLE);
        // The separate title bar appears for special types or any non-zero layout. In layout 0 the
        // body back button is hidden, so only iv_back remains.
        if (isSpecialResultType() || layoutType != 0) {
            if (layoutType == 0 && backButton != null) {
                backButton.setVisibility(View.INVISIBLE);
            }
            LinearLayout layoutTitle = findViewById(R.id.title_layout);
            layoutTitle.setBackgroundColor(bgColor);
            layoutTitle.setVisibility(View.VISIBLE);
            // Only result types 307, 302, 305 and 315 get a title text; the others keep the title
            // invisible.
            if (getResultType() == 307) {
                tvTitle.setText(R.string.junk_memory);
                tvTitle.setVisibility(View.VISIBLE);
            } else if (getResultType() == 302) {
                tvTitle.setText(R.string.cpu_cooler);
                tvTitle.setVisibility(View.VISIBLE);
            } else if (getResultType() == 305 || getResultType() == 315) {
                tvTitle.setText(R.string.av_app_name);
                tvTitle.setVisibility(View.VISIBLE);
            }
            ImageView backImg = findViewById(R.id.iv_back);
            backImg.setOnClickListener(this);
            // Layout 2 keeps its default title color and back icon; every other layout gets white
            // text and the light back arrow.
            if (layoutType != 2) {
                tvTitle.setTextColor(Color.WHITE);
                backImg.setImageResource(R.drawable.ic_elite_back);
            }
            if (layoutType == 0) {
                recyclerView.setBackgroundColor(getResources().getColor(R.color.translucent));
            }
        }
        if (isSpecialResultType()) {
            // The config value is read before loadItems, which trims the guide list to this count.
            adCount = ConfigReader.getInt("result_items.prop", "item_count", 2);
            itemList = loadItems(getResultType());
            // The list gets top padding in place of its top margin, keeping the first card clear
            // of the title bar.
            recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.qb_px_24), 0, 0);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            lp.topMargin = 0;
            recyclerView.setLayoutParams(lp);
            // Only the first guide item is logged as shown, named by getItemName, for example
            // "AntiVirus" for type 1.
            if (itemList != null && itemList.size() > 0) {
                ResultGuideItem firstItem = itemList.get(0);
                if (firstItem != null) {
                    GuideStatistics.logShow("ResultPageGuide", "container", pageTag, null, getItemName(firstItem.getType()));
                }
            }
        } else {
            // The single item's type becomes currentType, which drives getGuideFeatureName for the
            // logger base class.
            singleItem = loadItem(getResultType());
            int type = singleItem.getType();
            currentType = type;
            GuideStatistics.logShow("ResultPageGuide", "container", pageTag, null, getItemName(type));
        }

        onPageCreated();

        // Only the junk clean (303) and antivirus (305) results record the current time with
        // GuideListManager.
        if (303 == getResultType()) {
            GuideListManager.getInstance().saveUsedTime(this, 2, System.currentTimeMillis());
        } else if (305 == getResultType()) {
            GuideListManager.getInstance().saveUsedTime(this, 1, System.currentTimeMillis());
        }
        EventBus.getDefault().post(new ResultPageShowEvent(getResultType()));
        // Preload happens only when the value is 0. With 1, finish skips the interstitial. Values
        // other than 0 and 1 skip this preload but still take the interstitial path in finish.
        if (ConfigReader.getInt("juhe_inter_ads_on.prop", "show_inter_ads_after_result", 0) == 0) {
            InterstitialAdManager.getInstance(getApplicationContext()).preload(getAdPosition());
        }
    }

    /**
     * layoutType comes from juhe_result_ads_config.prop under an empty key, defaulting to 0. The
     * final bgColor depends only on the result type: 303 gets color_10BE84 and every other type
     * color_main. It is then resolved to ARGB.
     */
    private void loadResultConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38003, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        layoutType = ConfigReader.getInt("juhe_result_ads_config.prop", "", 0);
        if (layoutType == 1) {
            bgColor = R.color.color_main;
        } else if (layoutType == 2) {
            bgColor = R.color.white;
        }
        if (303 == getResultType()) {
            bgColor = R.color.color_10BE84;
        } else {
            bgColor = R.color.color_main;
        }
        bgColor = ContextCompat.getColor(this, bgColor);
    }

    /**
     * Maps the result type to the interstitial position used by preload and show. 310 and 311
     * share 15, and any unlisted type gives 0. Example: 307 gives 2.
     */
    public int getAdPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38004, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int p = 0;
        switch (getResultType()) {
            case 302:
                p = 4;
                break;
            case 303:
                p = 3;
                break;
            case 304:
                p = 7;
                break;
            case 305:
                p = 8;
                break;
            case 307:
                p = 2;
                break;
            case 308:
                p = 5;
                break;
            case 310:
            case 311:
                p = 15;
                break;
            case 315:
                p = 6;
                break;
            case 328:
                p = 14;
                break;
            case 333:
                p = 12;
                break;
            case 507:
                p = 10;
                break;
            case 509:
                p = 11;
                break;
            case 516:
                p = 18;
                break;
            case 519:
                p = 19;
                break;
        }
        return p;
    }

    @Override
    public boolean shouldApplyTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38025, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.shouldApplyTheme();
    }

    @Override
    public boolean needsDefaultAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38026, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TransitionUtils.isSupported();
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    /**
     * 100 maps to an empty string and any unlisted value, including the initial -1, to null.
     */
    @Override
    public String getGuideFeatureName() {
        switch (currentType) {
            case 1:
                return "Anti Virus";
            case 2:
                return "Notification Cleaner";
            case 3:
                return "App Lock";
            case 4:
                return "Junk Files";
            case 5:
                return "Memory Boost";
            case 6:
                return "Cpu Cooler";
            case 7:
                return "Power Saver";
            case 100:
                return "";
            default:
                return null;
        }
    }

    @Override
    public String getLogPageName() {
        return "ResultPage";
    }

    // Returns false while the app is newly installed and has already shown enough result ads.
    private boolean isAdProtected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 38027, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ConfigReader.getString("result_ads_config.prop", "result_ad_protect_switch", "1").equals("1") && ConfigReader.getInt("result_ads_config.prop", "result_ad_protect_hour", 24) > (System.currentTimeMillis() - AppInstallUtils.getInstallTime(context)) / (60 * 60 * 1000) && PrefsHelper.getInt(context, "result_show_ad_count", 0) >= 3) {
            return false;
        }
        return true;
    }

    /**
     * These four types use the multi-item list, a title bar and the virus_scan_result_safe_home
     * source events; all other types show one item.
     */
    private boolean isSpecialResultType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38028, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getResultType() == 305 || getResultType() == 315 || getResultType() == 307 || getResultType() == 302) {
            return true;
        }
        return false;
    }

    /**
     * Used when the back interstitial config is 1. The cached interaction ad is looked up by the
     * AD_INTERACTION_TYPE intent extra, which is -1 when absent. With no cached ad, finish runs at
     * once, and finish then takes its direct path.
     */
    private void showBackAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        final int interactionType = getIntent().getIntExtra("AD_INTERACTION_TYPE", -1);
        final f interactionAd = AdCacheManager.getInstance().getInteractionAd(interactionType);
        if (interactionAd != null) {
            // A second check, because looking up the cached ad happens after the first check and
            // the page may have started finishing in between.
            if (isFinishing()) {
                return;
            }
            // The ad view is built for the interaction type, and the builder binds its name,
            // description, icon, image, button, source and close views by id.
            ViewGroup adView = InteractionAdViewFactory.createAdView(interactionType, interactionAd.n(), getApplicationContext());
            e adBuilder = new e.a(adView)
                    .a(R.id.big_ads_app_name)
                    .b(R.id.big_ads_desc)
                    .d(R.id.big_ads_icon)
                    .f(R.id.big_ads_img)
                    .c(R.id.big_ads_btn)
                    .e(R.id.resule_ads_source)
                    .g(R.id.result_ads_close)
                    .a();
            interactionAd.a(R.color.color_main);
            interactionAd.a(adBuilder);
            final String title = interactionAd.f();
            final String desc = interactionAd.g();
            final String img = interactionAd.e();
            final String link = interactionAd.d();
            // The show is reported before the listener is set. Impression and click are reported
            // later through the listener with the same captured strings.
            reportAdEvent(interactionType, interactionAd, "ad_show", title, desc, link, img);
            interactionAd.a(new InterstitialAdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAdClosed() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38081, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing finishes the page unless it is already finishing, and releases the
                    // cached ad in either case.
                    if (!isFinishing()) {
                        finish();
                    }
                    AdCacheManager.getInstance().releaseInteractionAd(interactionAd);
                }

                @Override
                public void onAdImpression() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38082, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportAdEvent(interactionType, interactionAd, "ad_impression", title, desc, link, img);
                }

                @Override
                public void onAdClicked() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38083, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportAdEvent(interactionType, interactionAd, "ad_click", title, desc, link, img);
                }
            });
            // The page finishes 300 ms after the ad is set up, whether or not it was closed.
            // onDestroy's removeCallbacksAndMessages drops this runnable if the page goes first.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38118, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            }, 300);
        } else {
            finish();
        }
    }

    /**
     * Only interaction types 701 and 703 are reported; any other type sends nothing. Arguments are
     * forwarded by position, not by name.
     */
    private void reportAdEvent(int interactionType, f interactionAd, String adEvent,
                               String desc, String append, String append1, String append2) {
        if (PatchProxy.proxy(new Object[]{new Integer(interactionType), interactionAd, adEvent, desc, append, append1, append2}, this, changeQuickRedirect, false, 38030, new Class[]{Integer.TYPE, f.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (interactionType) {
            case 701:
                SecurityReporter.reportAdEvent("AntiVirus",
                        desc, adEvent,
                        "AntiVirusTransitionPage",
                        append1, "interstitial", append2, "",
                        append, "");
                break;
            case 703:
                SecurityReporter.reportAdEvent("FullScan",
                        desc, adEvent,
                        "FullScanTransitionPage",
                        append1, "interstitial", append2, "",
                        append, "");
                break;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38031, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // pageTag comes from getPageName and is empty for unlisted result types.
        logPageStart("ResultPage", "Activity", pageTag, null);
        if (shouldRecordDuration()) {
            visibleStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38032, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        logPageStop("ResultPage", pageTag);
        // Both start and stop check shouldRecordDuration, so the elapsed time is measured only
        // when it was also recorded in onStart.
        if (shouldRecordDuration()) {
            long duration = SystemClock.elapsedRealtime() - visibleStartTime;
            SecurityReporter.reportDuration("End_Time", String.valueOf(adFilled), getFromSourceName(), duration);
        }
    }

    /**
     * Always false here. Because it is public and non-final, a subclass can override it to enable
     * the End_Time report.
     */
    public boolean shouldRecordDuration() {
        return false;
    }

    /**
     * Types without a case, such as 311, 333 or 507, give an empty name. reportPageGuide then logs
     * nothing.
     */
    private String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38033, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pageName = "";
        switch (getResultType()) {
            case 302:
                pageName = "CpuCooler";
                break;
            case 303:
                pageName = "JunkClean";
                break;
            case 304:
                pageName = "PowerSaver";
                break;
            case 305:
                pageName = "AntiVirus";
                break;
            case 307:
                pageName = "MemoryBoost";
                break;
            case 308:
                pageName = "NotificationClean";
                break;
            case 310:
                pageName = "WifiSafer";
                break;
            case 315:
                pageName = "FullScanVirus";
                break;
            case 328:
                pageName = "WifiBoost";
                break;
        }
        return pageName;
    }

    private void reportPageGuide(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 38034, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guide clicks are logged only when the page has a name.
        if (!TextUtils.isEmpty(pageTag)) {
            GuideStatistics.logAction("ResultPageGuide", pageTag, pageName);
        }
    }

    /**
     * Types outside 1 to 7 give an empty name.
     */
    private String getItemName(int type) {
        String itemName = "";
        switch (type) {
            case 1:
                itemName = "AntiVirus";
                break;
            case 2:
                itemName = "NotificationClean";
                break;
            case 3:
                itemName = "AppLock";
                break;
            case 4:
                itemName = "JunkClean";
                break;
            case 5:
                itemName = "MemoryBoost";
                break;
            case 6:
                itemName = "CpuCooler";
                break;
            case 7:
                itemName = "PowerSaver";
                break;
        }
        return itemName;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38017, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Follows the sequence on resumedOnce: the first resume only marks the page resumed.
        // lastShowTime starts at 0, so the first eligible resume always passes the 2000 ms check.
        // Example: a resume 1500 ms after a load skips, and one 2500 ms after loads again.
        if (resumedOnce && recyclerView != null && isAdProtected(this)) {
            long now = System.currentTimeMillis();
            if (now - lastShowTime > 2000 && wasPaused) {
                lastShowTime = now;
                loadNativeAd();
                reportPageView(getResultType());
            }
            wasPaused = true;
        }
        resumedOnce = true;
        // feedView exists only in layout 2, so the other layouts skip its resume and pause.
        if (feedView != null) {
            feedView.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38018, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (feedView != null) {
            feedView.pause();
        }
    }

    /**
     * Only six result types send a pv_show event; the rest are ignored.
     */
    private void reportPageView(int resultType) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultType)}, this, changeQuickRedirect, false, 38019, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (resultType) {
            case 302:
                SecurityReporter.reportAdEvent("CpuCooler", "", "pv_show", "CpuCoolerResultPage", "", "", "", "", "", "");
                break;
            case 303:
                SecurityReporter.reportAdEvent("JunkFiles", "", "pv_show", "JunkFilesResultPage", "", "", "", "", "", "");
                break;
            case 305:
                SecurityReporter.reportAdEvent("AntiVirus", "", "pv_show", "VirusResultPage", "", "", "", "", "", "");
                break;
            case 307:
                SecurityReporter.reportAdEvent("MemoryBoost", "", "pv_show", "MemoryBoostResultPage", "", "", "", "", "", "");
                break;
            case 308:
                SecurityReporter.reportAdEvent("NotifyCleaner", "", "pv_show", "NotifyCleanerResultPage", "", "", "", "", "", "");
                break;
            case 315:
                SecurityReporter.reportAdEvent("FullScan", "", "pv_show", "FullScanResultPage", "", "", "", "", "", "");
                break;
            default:
                break;
        }
    }

    /**
     * The unit id comes from config under the key AdCacheManager gives for this result type,
     * defaulting to the built-in id. An empty config value also falls back to the built-in id. The
     * backup id is resolved the same way.
     */
    private void loadNativeAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38020, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String originPid = AdCacheManager.getInstance().getDefaultUnitId(getResultType());
        String key = ConfigReader.getString("juhe_result_ads_config.prop", AdCacheManager.getInstance().getUnitIdKey(getResultType()), originPid);
        String originBackupPid = AdCacheManager.getInstance().getDefaultBackupUnitId(getResultType());
        String backupKey = AdCacheManager.getInstance().getBackupUnitIdKey(getResultType());
        String backupPid = ConfigReader.getString("juhe_result_ads_config.prop", backupKey, originBackupPid);
        String pid = TextUtils.isEmpty(key) ? originPid : key;
        String backupId = TextUtils.isEmpty(backupPid) ? originBackupPid : backupPid;
        GuideStatistics.logAdEvent("ResultPage", pageTag, "", "Native", pid);

        org.lorvaria.mediation.openapi.j_2 adConfig = new org.lorvaria.mediation.openapi.j_2.a(NativeAdType.NATIVE_TYPE_156_100).
                a(1).d(32).a();
        if (nativeAdLoader != null) {
            nativeAdLoader.d();
        }
        nativeAdLoader = new i(getApplicationContext().getApplicationContext(),
                pid, backupId, adConfig);
        nativeAdLoader.a(new NativeAdLoadListener<h>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdLoaded(h nativeContentAd, boolean fromCache) {
                if (PatchProxy.proxy(new Object[]{nativeContentAd, new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38078, new Class[]{h.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (nativeContentAd != null) {
                    adFilled = true;
                    // The previous ad is detached before the new item takes its place, matching
                    // onDestroy and loadItem.
                    if (currentAdItem != null && currentAdItem.nativeAd != null) {
                        currentAdItem.nativeAd.a((NativeAdEventListener) null);
                        currentAdItem.nativeAd.o();
                        currentAdItem.nativeAd = null;
                    }
                    currentAdItem = new ResultAdItem();
                    currentAdItem.nativeAd = nativeContentAd;
                    currentAdItem.clickListener = adListener;
                    if (isSpecialResultType()) {
                        if (itemList != null) {
                            // The ad always sits right after the guide items. Example with adCount
                            // 2: a list of 2 gets the ad appended at index 2, and a list of 3 has
                            // its old ad at index 2 replaced. Other sizes are left unchanged but
                            // still refreshed.
                            if (adCount == 0) {
                                itemList.clear();
                                itemList.add(currentAdItem);
                            } else if (adCount == 1) {
                                if (itemList.size() == 1) {
                                    itemList.add(currentAdItem);
                                } else if (itemList.size() == 2) {
                                    itemList.remove(1);
                                    itemList.add(currentAdItem);
                                }
                            } else if (adCount == 2) {
                                if (itemList.size() == 2) {
                                    itemList.add(currentAdItem);
                                } else if (itemList.size() == 3) {
                                    itemList.remove(2);
                                    itemList.add(currentAdItem);
                                }
                            }
                            recyclerView.refresh();
                        }
                    } else {
                        // For a single-item page, the ad replaces the guide item outright.
                        singleItem = currentAdItem;
                        recyclerView.refresh();
                    }
                    if (nativeContentAd != null) {
                        final String title = nativeContentAd.l();
                        final String desc = nativeContentAd.b();
                        final String img = nativeContentAd.n();
                        final String link = nativeContentAd.m();
                        AdCacheManager.reportAdResult(getResultType(), "", title, desc, img, link);
                        // Each filled ad raises the counter that isAdProtected compares with 3.
                        int showCount = PrefsHelper.getInt(CommonResultNewActivity.this, "result_show_ad_count", 0);
                        PrefsHelper.putInt(CommonResultNewActivity.this, "result_show_ad_count", showCount + 1);
                    }
                    GuideStatistics.logAdEvent("ResultPage", pageTag, "AD_Show", "Native", nativeContentAd.b());
                    SecurityReporter.reportFromSourceName(getFromSourceName(), "End_Ad_Fill");
                }
            }

            @Override
            public void onAdFail(AdLoadInfo adInfo, AdLoadError adError) {
                if (PatchProxy.proxy(new Object[]{adInfo, adError}, this, changeQuickRedirect, false, 38077, new Class[]{AdLoadInfo.class, AdLoadError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures are reported with the error's source, code, message and unit id. The
                // request's own unit id from adInfo is passed separately.
                if (adError != null) {
                    final String title = adError.getSource();
                    final String desc = adError.getCode();
                    final String img = adError.getMessage();
                    final String link = adError.getUnitId();
                    String adsPid = adInfo.unitId;
                    AdCacheManager.reportAdResult(getResultType(), adsPid, title, desc, img, link);
                }

            }

            @Override
            public void onSourceFail(AdLoadError adError) {
                if (PatchProxy.proxy(new Object[]{adError}, this, changeQuickRedirect, false, 38079, new Class[]{AdLoadError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (adError != null) {
                    AdCacheManager.reportAdSourceResult(getResultType(), "", adError.getSource(), adError.getMessage(), adError.getCode());
                }
            }
        });
        nativeAdLoader.a();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38021, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any value except 1 records the back with AdCacheManager and finishes through the
        // interstitial path in finish. A value of 1 hands off to showBackAd.
        if (ConfigReader.getInt("juhe_inter_ads_on.prop", "show_inter_ads_after_result", 0) != 1) {
            AdCacheManager.getInstance().onResultBack(getResultType());
            finish();
            GuideStatistics.logAction("ResultPageExit", pageTag, "back");
        } else {
            showBackAd();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38022, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With the value 1, the page closes at once, because showBackAd already handled the ad.
        // Otherwise super.finish waits until the interstitial reports close or failure; show and
        // click are ignored.
        if (ConfigReader.getInt("juhe_inter_ads_on.prop", "show_inter_ads_after_result", 0) == 1) {
            super.finish();
        } else {
            InterstitialAdManager.getInstance(this).show(getAdPosition(), new InterstitialShowCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAdClose() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38043, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    CommonResultNewActivity.super.finish();
                }

                @Override
                public void onAdFail() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38044, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    CommonResultNewActivity.super.finish();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38023, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both back views share this listener, so each goes through the same ad and exit logic as
        // the system back key.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.layout_common_result_back) {
            onBackPressed();
        }
    }

    /**
     * Runs first in onCreate, before config and setContentView, so views are not available here.
     */
    public abstract void readIntent(Intent intent);

    /**
     * Runs after the view lookups, but before the recycler callback is set and before any items
     * are loaded.
     */
    public abstract void initViews();

    /**
     * Drives layout color, ad positions, unit ids, titles, item loading and every statistic.
     */
    public abstract int getResultType();

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38024, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // animation is whatever the last ResultAnimationEvent supplied, and it is cancelled with
        // the page.
        if (animation != null) {
            animation.cancel();
        }
        // Clears the delayed refresh, back, empty-state and finish messages and runnables so none
        // run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.d();
        }
        if (feedView != null) {
            feedView.destroy();
        }
        if (currentAdItem != null && currentAdItem.nativeAd != null) {
            currentAdItem.nativeAd.a((NativeAdEventListener) null);
            currentAdItem.nativeAd.o();
            currentAdItem.nativeAd = null;
        }
        // Unregistering last matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private Animation animation;

    /**
     * POSTING delivers on the thread that posted the event. The animation is kept only so
     * onDestroy can cancel it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMain(ResultAnimationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38005, new Class[]{ResultAnimationEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        animation = event.getAnimation();
    }

    /**
     * Both the fallback timer and the transition end can send message 103; this flag makes the
     * refresh happen once.
     */
    private void startRecyclerOnce() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38007, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerStarted) {
            return;
        }
        recyclerStarted = true;
        if (recyclerView != null) {
            recyclerView.refresh();
        }

    }

    /**
     * A cached native ad takes priority: it becomes the item, and the loaded event carries a null
     * item. Otherwise the provider's guide item is posted with the event and wired to adListener.
     */
    private BaseResultItem loadItem(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 38008, new Class[]{Integer.TYPE}, BaseResultItem.class);
        if (result.isSupported) {
            return (BaseResultItem) result.result;
        }
        h nativeContentAd = AdCacheManager.getInstance().getCachedNativeAd(type);
        if (nativeContentAd != null) {
            if (currentAdItem != null && currentAdItem.nativeAd != null) {
                currentAdItem.nativeAd.a((NativeAdEventListener) null);
                currentAdItem.nativeAd.o();
                currentAdItem.nativeAd = null;
            }
            // adFilled is set before the event is posted, so onStop reports true for this case.
            adFilled = true;
            currentAdItem = new ResultAdItem();
            currentAdItem.nativeAd = nativeContentAd;
            currentAdItem.clickListener = adListener;

            ResultItemLoadedEvent loadFinishedEvent = new ResultItemLoadedEvent();
            loadFinishedEvent.resultType = type;
            loadFinishedEvent.item = null;
            EventBus.getDefault().post(loadFinishedEvent);
            SecurityReporter.reportFromSourceName(getFromSourceName(), "End_Ad_Fill");
            return currentAdItem;
        }
        final ResultGuideItem item = GuideItemProvider.getInstance().getGuideItem(CommonResultNewActivity.this, type);

        ResultItemLoadedEvent loadFinishedEvent = new ResultItemLoadedEvent();
        loadFinishedEvent.resultType = type;
        loadFinishedEvent.item = item;
        EventBus.getDefault().post(loadFinishedEvent);
        if (item != null) {
            item.clickListener = adListener;
        }
        return item;
    }

    /**
     * Trims the guide list to adCount items (0 gives a new empty list), numbers their positions
     * from 0, and appends any cached ad. Example: adCount 1 gives one guide item at position 0
     * with the ad at index 1, which is the size-2 case onAdLoaded replaces.
     */
    private List<ResultGuideItem> loadItems(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 38009, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List<ResultGuideItem>) result.result;
        }
        List<ResultGuideItem> items = GuideListManager.getInstance().getGuideItems(CommonResultNewActivity.this, type);
        int count = adCount;
        if (count==0){
            items = new ArrayList<>();
        } else if (count == 1) {
            items = items.subList(0, 1);
        } else if (count == 2) {
            items = items.subList(0, 2);
        }
        // null entries keep no position and do not advance the counter.
        int i = 0;
        for (ResultGuideItem item : items) {
            if (item != null) {
                item.position = i++;
                item.clickListener = adListener;
            }
        }
        h nativeContentAd = AdCacheManager.getInstance().getCachedNativeAd(type);
        if (nativeContentAd != null) {
            if (currentAdItem != null && currentAdItem.nativeAd != null) {
                currentAdItem.nativeAd.a((NativeAdEventListener) null);
                currentAdItem.nativeAd.o();
                currentAdItem.nativeAd = null;
            }
            currentAdItem = new ResultAdItem();
            currentAdItem.nativeAd = nativeContentAd;
            currentAdItem.clickListener = adListener;
            items.add(currentAdItem);
            adFilled = true;
            SecurityReporter.reportFromSourceName(getFromSourceName(), "End_Ad_Fill");
        }
        return items;
    }

    /**
     * For special types, the flag is set and then cleared a few lines later, so both the source
     * event and the locker source event are sent. For other types, the locker event is sent only
     * if an earlier open left the flag set.
     */
    private void openCpuCooler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38010, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(CommonResultNewActivity.this, CpuScanActivity.class);
        // CLEAR_TOP brings an existing CpuScanActivity to the front, clearing the activities above
        // it in the task. The extras mark the visit as coming from the result page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("temp", -1f);
        intent.putExtra("key_statistic_constants_from_source", "ResultPage");
        intent.putExtra("from", 1);
        startActivity(intent);
        if (isSpecialResultType()) {
            returnedFromFeature = true;
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "phone_cooling", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Cpu Cooler");
        }
        if (returnedFromFeature) {
            returnedFromFeature = false;
            SecurityReporter.reportLockerSource("phone_cooling", null, "memory_results_page");
        }
    }

    private void openJunkClean() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38011, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(CommonResultNewActivity.this, RubbishCleanScanActivity.class);
        intent.putExtra("key_statistic_constants_from_source", "ResultPage");
        startActivity(intent);
        if (isSpecialResultType()) {
            returnedFromFeature = true;
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "garbage_disposal", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Junk Files");
        }
    }

    private void openAntiVirus() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38012, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Special types start the scan with the result type attached and, unlike the other open
        // methods, leave returnedFromFeature untouched.
        if (isSpecialResultType()) {
            AntiVirusFastScanActivity.startForResultType(CommonResultNewActivity.this, "ResultPage", fromSource, getResultType());
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "virus_detection", null);
        } else {
            AntiVirusFastScanActivity.start(CommonResultNewActivity.this, "ResultPage", fromSource);
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Anti Virus");
        }
    }

    private void openNotificationClean() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38013, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        NotificationCleanLauncher.start(CommonResultNewActivity.this, "ResultPage");
        if (isSpecialResultType()) {
            returnedFromFeature = true;
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "notification_bar_cleanup", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Notification Cleaner");
        }
    }

    private void openMemoryBoost() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38014, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(CommonResultNewActivity.this, NotificationBoostActivity.class);
        intent.putExtra(StatisticConstants.KEY_FROM_SOURCE, "ResultPage");
        startActivity(intent);
        if (isSpecialResultType()) {
            returnedFromFeature = true;
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "memory_acceleration", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Memory Boost");
        }
    }

    private void openAppLock() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38015, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        AppLockMainActivity2.start(CommonResultNewActivity.this, "ResultPage");
        // Here the special-type branch depends on 307 alone, not on isSpecialResultType, so 302,
        // 305 and 315 report through reportResultSource.
        if (getResultType() == 307) {
            SecurityReporter.reportSourceEvent("memory_results_page", "applock", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "App Lock");
        }
    }

    private void openPowerSaver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38016, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The power saver is enabled before it is started, so a tap on the card turns the feature
        // on.
        if (!SavePowerActivity.isEnabled((Context) CommonResultNewActivity.this)) {
            SavePowerActivity.setEnabled((Context) CommonResultNewActivity.this, true);
        }
        SavePowerActivity.start(CommonResultNewActivity.this, "ResultPage");
        if (isSpecialResultType()) {
            returnedFromFeature = true;
            SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "power_saving", null);
        } else {
            SecurityReporter.reportResultSource(ResultPageHelper.getSourceName(getResultType()), "Power Saver");
        }
    }
}
