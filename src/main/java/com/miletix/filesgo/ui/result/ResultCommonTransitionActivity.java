/*
 * Shows a completion screen after a scan, clean or boost, then sends the user on to the matching
 * result page. It may go through a cached interstitial ad or a VIP purchase page on the way.
 * onCreate reads intent extras for the result type, ad slot and bottom texts, places the text
 * block and Lottie check animation, and then either plays the animation at once or, while
 * ScanStatus reports scanning or cleaning, polls through the handler every 10 seconds. When the
 * animation ends or is cancelled, or back is pressed, showInterstitialOrFinish picks the VIP page,
 * a direct jump to the result page, or a cached interstitial shown after the result page has
 * started. Every method opens with a PatchProxy guard that returns early when a loaded hot patch
 * supplies the body instead.
 */
package com.miletix.filesgo.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.baselib.ui.activity.BaseEventLoggerActivity;
import com.batterysave.activity.SavePowerResultActivity;
import com.ads.sdk.InterstitialAdListener;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.SecurityReporter;
import com.InteractionAdViewFactory;
import com.ads.view.InterstitialAdCache;
import com.miletix.filesgo.R;
import com.miletix.filesgo.scene.internetbooster.ui.NetWorkSpeedResultActivity;
import com.miletix.filesgo.ui.boost.NotificationBoostResultActivity;
import com.miletix.filesgo.ui.ui.CpuCoolResultNewActivity;
import com.miletix.filesgo.vip.pay.UserPayHostActivity;
import com.miletix.filesgo.vip.pay.VipPayHelper;
import com.miletix.filesgo.wifi.WifiScanAbnormalResultNewActivity;
import com.miletix.filesgo.wifi.WifiScanNormalResultNewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.lorvaria.mediation.openapi.AdViewBinder;
import org.lorvaria.mediation.openapi.InterstitialAd;

/**
 * The activity is its own click listener, and only the back button is routed to it. The two public
 * static fields outlive any one instance.
 */
public class ResultCommonTransitionActivity extends BaseEventLoggerActivity implements View.OnClickListener {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; the shown code never assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written in onCreate with the incoming result type, so code outside the instance can read the
     * type of the last transition opened.
     */
    public static int currentResultType;
    /**
     * When true, page views and ad events for slots 700, 704 and 508 are also reported under the
     * Out-prefixed names. onDestroy resets it, so it covers one page instance.
     */
    public static boolean fromExternal;
    /**
     * Its Y position, minus half the text block height, sets where the text block goes when
     * textEndY is 0.
     */
    private View pivotView = null;
    /**
     * Stays -1 when the extra is missing; -1 matches no case in openResultPage, so no result page
     * is started.
     */
    private int resultType = -1; // where to go after complete animation
    /**
     * Chooses the cached interstitial, the ad view layout and the analytics names. App-clean
     * extras and from == 1 can replace the value read from the intent.
     */
    private int adInteractionType = -1;//广告的interaction type
    private ImageView backButton;
    private LinearLayout textLayout;
    private TextView titleView;
    private TextView contentView;
    private LottieAnimationView checkAnimView;
    /**
     * Returned by isSwipeBackEnabled.
     */
    private boolean useAnim = false;
    private String bottomTitle;
    private String bottomContent;
    /**
     * 0 keeps the layout's own size and colour for the bottom title.
     */
    private int bottomTextSize = 0;
    /**
     * 0 means the text Y is computed from pivotView instead.
     */
    private float textEndY;//底部文字最终y坐标
    private String title;
    /**
     * Picks the title returned by getResultTitle.
     */
    private boolean optimized;
    /**
     * Set once an interstitial has been bound. onResume then opens the result page and finishes.
     */
    private boolean adShown;
    /**
     * Set before the cache lookup, so the ad path of showInterstitialOrFinish runs at most once
     * per instance even when no ad is cached.
     */
    private boolean adRequested = false;
    /**
     * Tracks registration so register and unregister are each no-ops when repeated.
     */
    private boolean receiverRegistered;
    /**
     * Despite its name, it turns true when the check animation starts. The handler and receiver
     * test it so they start the animation only once.
     */
    private boolean animationStopped;

    @Override
    public String getResultTitle() {
        // Uses the optimized extra read in onCreate: true gives "Optimized", false or missing
        // gives "Completed".
        return optimized ? "Optimized" : "Completed";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a hot patch claims this method, the patched body has already run and the original one
        // is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38087, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        resultType = getIntent().getIntExtra("RESULT_TYPE", -1);
        adInteractionType = getIntent().getIntExtra("AD_INTERACTION_TYPE", -1);
        // App-clean entries override the ad slot. A missing APP_CLEAN_TYPE defaults to 1016,
        // giving 508; 1017 gives 510; 1014 keeps the AD_INTERACTION_TYPE extra; any other value
        // gives 508.
        if (getIntent().getBooleanExtra("FORM_APP_CLEAN_PAGE", false)) {
            int mAppCleanType = getIntent().getIntExtra("APP_CLEAN_TYPE", 1016);
            if (mAppCleanType == 1016) {
                adInteractionType = 508;
            } else if (mAppCleanType == 1017) {
                adInteractionType = 510;
            } else if (mAppCleanType == 1014) {
                adInteractionType = getIntent().getIntExtra("AD_INTERACTION_TYPE", -1);
            } else {
                adInteractionType = 508;
            }
        }
        // Logged before the from == 1 override, so the page view uses the slot as it stood before
        // 512 could replace it.
        logPageView(adInteractionType);
        int slideFrom = getIntent().getIntExtra("from", 0);
        if (slideFrom == 1) {
            adInteractionType = 512;
        }
        currentResultType = resultType;
        useAnim = getIntent().getBooleanExtra("use_anim", false);
        optimized = getIntent().getBooleanExtra("key_extra_is_optimized", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_transition_new);
        setStatusBarColor(getResources().getColor(R.color.rub_cleaning_bg));
        // Missing keys give null for the strings and 0 for the size and Y, and 0 selects the
        // defaults used in initViews.
        bottomTitle = getIntent().getExtras().getString("commontransition_bottomtitle_text");
        bottomContent = getIntent().getExtras().getString("commontransition_bottomcontent_text");
        bottomTextSize = getIntent().getExtras().getInt("commontransition_bottomcontent_textsize");
        textEndY = getIntent().getExtras().getFloat("commontransition_textend_y");
        title = getIntent().getExtras().getString("commontransition_title_text");
        // Registered before the loading check, so a broadcast that arrives while polling can still
        // start the animation.
        registerResultReceiver();
        boolean isLoading = isLoadingResult();
        // Must run before playCompleteAnimation, because it assigns checkAnimView and attaches the
        // listener that reacts to the animation ending.
        initViews();
        // While a scan or clean is still running, the completion step is deferred. Message 103
        // re-checks every 10 seconds until it has ended.
        if (!isLoading) {
            playCompleteAnimation();
        } else {
            handler.sendEmptyMessageDelayed(103, 10000);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // After an ad was bound, coming back to this page opens the result page and finishes this
        // one.
        if (adShown) {
            openResultPage(true);
        }
    }

    private void logPageView(int adInteractionType) {
        if (PatchProxy.proxy(new Object[]{new Integer(adInteractionType)}, this, changeQuickRedirect, false, 38089, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Maps the slot to the names sent with the page view. Slots without a case, such as 510
        // and 512, report nothing.
        switch (adInteractionType) {
            case 700:
                if(fromExternal){
                    SecurityReporter.reportAdEvent("OutJunkFiles", "1072910118", "pv_show", "JunkFilesTransitionPage", "", "", "", "", "", "");
                }
                SecurityReporter.reportAdEvent("JunkFiles", "3020008", "pv_show", "JunkFilesTransitionPage", "", "", "", "", "", "");
                break;
            case 701:
                SecurityReporter.reportAdEvent("AntiVirus", "3020009", "pv_show", "AntiVirusTransitionPage", "", "", "", "", "", "");
                break;
            case 702:
                SecurityReporter.reportAdEvent("NotifyCleaner", "3020011", "pv_show", "NotifCleanerTransitionPage", "", "", "", "", "", "");
                break;
            case 703:
                SecurityReporter.reportAdEvent("FullScan", "3020010", "pv_show", "FullScanTransitionPage", "", "", "", "", "", "");
                break;
            case 704:
                if(fromExternal){
                    SecurityReporter.reportAdEvent("OutMemoryBoost", "1072910116", "pv_show", "MemoryBoostTransitionPage", "", "", "", "", "", "");
                }
                SecurityReporter.reportAdEvent("MemoryBoost", "3020013", "pv_show", "MemoryBoostTransitionPage", "", "", "", "", "", "");

                // Only slot 704 reports a launch source. A missing or empty key_notification
                // reports nothing, and any value other than the shortcut or widget strings is
                // reported as HomePage.
                if (getIntent() != null) {
                    String source = getIntent().getStringExtra("key_notification");
                    if (!TextUtils.isEmpty(source)) {
                        if (source.equals("shortcut_speed_boost")) {
                            SecurityReporter.reportLockerSource("TransitionPage", "Memory Boost", "CreateBoost");
                        } else if (source.equals("widget_speed_boost")) {
                            SecurityReporter.reportLockerSource("TransitionPage", "Memory Boost", "CreateBoostWidget");
                        } else {
                            SecurityReporter.reportLockerSource("TransitionPage", "Memory Boost", "HomePage");
                        }
                    }
                }

                break;
            case 705:
                SecurityReporter.reportAdEvent("CpuCooler", "3020012", "pv_show", "CpuTransitionPage", "", "", "", "", "", "");
                break;
            case 508:
                if(fromExternal){
                    SecurityReporter.reportAdEvent("OutWeChat", "1072911878", "pv_show", "MemoryBoostTransitionPage", "", "", "", "", "", "");
                }
                break;
            default:
                break;
        }
    }

    private boolean isLoadingResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38090, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True while either a scan or a clean is running. This drives both the deferral in
        // onCreate and the re-checks of message 103.
        return com.selritec.scanner.base.ScanStatus.isScanning() ||
                com.selritec.scanner.base.ScanStatus.isCleaning();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38091, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LinearLayout topLayout = findViewById(R.id.top);
        TextView titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        textLayout = findViewById(R.id.layout_commontransition_text_ll);
        titleView = findViewById(R.id.layout_commontransition_text_title);
        // Gives the text block the transition name "RESULT" so an activity transition can match it
        // by that name.
        ViewCompat.setTransitionName(textLayout, "RESULT");
        // A non-zero size from the extras also forces white text; with 0 the layout styling stays.
        if (bottomTextSize != 0) {
            titleView.setTextSize(bottomTextSize);
            titleView.setTextColor(Color.WHITE);
        }
        contentView = findViewById(R.id.layout_commontransition_text_content);
        backButton.setOnClickListener(this);
        // Called only after titleView and contentView have been found, since it writes to both.
        updateBottomText();

        // An empty or missing title extra falls back to the junk_files string.
        if (TextUtils.isEmpty(title)) {
            titleText.setText(R.string.junk_files);
        } else {
            titleText.setText(title);
        }

        titleText.setTextColor(Color.WHITE);
        pivotView = findViewById(R.id.layout_rubbish_pivot);
        backButton.setImageResource(R.drawable.icon_title_white_back);
        checkAnimView = findViewById(R.id.complete_check_anim);
        topLayout.setBackgroundColor(getResources().getColor(R.color.rub_cleaning_bg));
        // Positions depend on measured heights, which exist only after layout. The listener
        // removes itself first, so the placement runs once.
        textLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38076, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                textLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Centres the text block on the pivot. For example, a pivot Y of 800 and a text
                // height of 121 give 121 / 2 = 60 by integer division, so textYPosition is 740.
                int textYPosition = (int) (pivotView.getY() - textLayout.getHeight() / 2);
                Log.i("mLinearText", textLayout.getHeight() / 2 + "");
                Log.i("mPivotView", pivotView.getY() + "");
                Log.i("textYPosition", textYPosition + "");
                // The check animation always sits above the text, its bottom qb_px_23 above the
                // text top. With textEndY = 500, a gap of 23 and an animation height of 100, it is
                // placed at Y 377.
                if (textEndY != 0) {
                    checkAnimView.setY(textEndY - getResources().getDimension(R.dimen.qb_px_23) - checkAnimView.getHeight());
                    textLayout.setY(textEndY);
                } else {
                    checkAnimView.setY(textYPosition - getResources().getDimension(R.dimen.qb_px_23) - checkAnimView.getHeight());
                    textLayout.setY(textYPosition);
                }

            }
        });

        // Both cancel and end lead to the same step. The cancelAnimation call in onDestroy can
        // fire onAnimationCancel, and showInterstitialOrFinish then returns at once if the
        // activity is finishing.
        checkAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38045, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationCancel(animation);
                showInterstitialOrFinish();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38046, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                showInterstitialOrFinish();
            }
        });
    }

    /**
     * Reached from the end of the animation, from back presses and from ad closing. It checks in
     * order: finishing, VIP, the config switch, the once-only ad request, then the ad cache.
     */
    private void showInterstitialOrFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38092, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isFinishing()) return;
        // VIP users skip ads: the time of this visit is stored in prefs, then the pay page opens
        // and this page finishes.
        if (VipPayHelper.isPermissionNine_special()) {//会员去vip购买页
            PrefsHelper.putLong(this, "sp_key_enter_vip_pay_last_time", System.currentTimeMillis());
            openVipPayPage();
            return;
        }
        // The config value defaults to 1, so ads are shown unless the config returns another
        // value.
        boolean showAd = ConfigReader.getInt("juhe_inter_ads_on.prop", "show_inter_ads_before_result", 1) == 1;//默认是展示了
        if (!showAd) {//不展示广告直接回到结果页
            openResultPage(true);
        } else {
            // only request the interstitial once
            if (adRequested) return;
            adRequested = true;
            int skip_ing_ms = ConfigReader.getInt("result_fullscreen_interstitial_ads_config.prop", "interstitial_feed_ad_first_display", 0);
            // Returns null when no ad is cached for this slot, and then the plain result page
            // opens instead.
            InterstitialAd ad = InterstitialAdCache.getInstance().getAd(adInteractionType);
            if (ad != null) {//有缓存，展示广告
                //先跳转
                openResultPage(false);
                // Stops if starting the result page already finished this activity.
                if (isFinishing()) return;
                // The view is built for this slot and ad type. The binder below maps that view's
                // child ids to the ad's title, text, icon, image, button, source and close views.
                ViewGroup adView = InteractionAdViewFactory.createAdView(adInteractionType, ad.getAdType(), getApplicationContext());

                AdViewBinder mAdSettings = new AdViewBinder.Builder(adView)
                        .titleId(R.id.big_ads_app_name)
                        .descId(R.id.big_ads_desc)
                        .iconId(R.id.big_ads_icon)
                        .imageId(R.id.big_ads_img)
                        .buttonId(R.id.big_ads_btn)
                        .sourceId(R.id.resule_ads_source)
                        .closeId(R.id.result_ads_close)
                        .build();
                ad.setBackgroundColorRes(R.color.rub_cleaning_bg);//dialog背景颜色
                ad.bindView(mAdSettings);//绑定广告容器，注册点击事件
                // Set right after binding, so onResume knows an ad was shown.
                adShown = true;

                String adcode = ad.getAdCode();
                String adTitle = ad.getTitle();
                String adPlacement = ad.getPlacementId();
                String adSource = ad.getSourceName();
                // External launches get an extra ad_show report under the Out-prefixed names, on
                // top of the standard one sent by logAdEvent.
                if(fromExternal){
                    if (adInteractionType == 700) {
                        SecurityReporter.reportAdEvent("OutJunkFiles", adcode, "ad_show", "JunkFilesTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                    }else if (adInteractionType == 704) {
                        SecurityReporter.reportAdEvent("OutMemoryBoost", adcode, "ad_show", "JunkFilesTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                    }else if (adInteractionType == 508) {
                        SecurityReporter.reportAdEvent("OutWeChat", adcode, "ad_show", "JunkFilesTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                    }
                }
                logAdEvent(adInteractionType, ad, "ad_show", adcode, adTitle, adSource, adPlacement);
                // The callbacks reuse the ad code, title, source and placement read above, so each
                // event reports the same ad fields.
                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38084, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onBackPressed();
                        // cache a new ad after this one was used
                        InterstitialAdCache.getInstance().reload(ad);
                    }

                    @Override
                    public void onAdImpression() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38085, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if(fromExternal){
                            if (adInteractionType == 700) {
                                SecurityReporter.reportAdEvent("OutJunkFiles", adcode, "ad_impression", "JunkFilesTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }else if (adInteractionType == 704) {
                                SecurityReporter.reportAdEvent("OutMemoryBoost", adcode, "ad_impression", "MemoryBoostTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }else if (adInteractionType == 508) {
                                SecurityReporter.reportAdEvent("OutWeChat", adcode, "ad_impression", "WeChatTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }
                        }
                        logAdEvent(adInteractionType, ad, "ad_impression", adcode, adTitle, adSource, adPlacement);
                    }

                    @Override
                    public void onAdClicked() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38086, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if(fromExternal){
                            if (adInteractionType == 700) {
                                SecurityReporter.reportAdEvent("OutJunkFiles", adcode, "ad_click", "JunkFilesTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }else if (adInteractionType == 704) {
                                SecurityReporter.reportAdEvent("OutMemoryBoost", adcode, "ad_click", "MemoryBoostTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }else if (adInteractionType == 508) {
                                SecurityReporter.reportAdEvent("OutWeChat", adcode, "ad_click", "WeChatTransitionPage", adSource, "interstitial", adSource, "", adTitle, "");
                            }
                        }
                        logAdEvent(adInteractionType, ad, "ad_click", adcode, adTitle, adSource, adPlacement);
                    }
                });
                // Finishes this page 300 ms after binding the ad. The
                // removeCallbacksAndMessages(null) call in onDestroy drops this pending finish if
                // the page is destroyed first.
                handler.postDelayed(this::finish, 300);
            } else {//这里跳转结果页
                openResultPage(true);
            }
        }
    }

    /**
     * Maps resultType to a result activity. For example, 303 and 333 both open
     * RubbishCleanedResultActivity with AD_FROM_SOURCE set. An unknown type starts nothing, but
     * isFinish still finishes this page.
     */
    private void openResultPage(boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38093, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = null;
        switch (resultType) {
            case 302:
                intent = new Intent(this, CpuCoolResultNewActivity.class);
                break;
            case 304:
                intent = new Intent(this, SavePowerResultActivity.class);
                break;
            case 305:
                intent = new Intent(this, AntivirusCleanedResultActivity.class);
                break;
            case 307:
                intent = new Intent(this, NotificationBoostResultActivity.class);
                break;
            case 303:
            case 333:
                intent = new Intent(this, RubbishCleanedResultActivity.class);
                intent.putExtra("AD_FROM_SOURCE", "JunkFilesResultPage");
                break;
            case 315:
                intent = new Intent(this, AntivirusCleanedResultActivity.class);
                intent.putExtra("key_statistic_constants_from_source", "TransitionPage");
                break;
            case 310:
                intent = new Intent(this, WifiScanNormalResultNewActivity.class);
                break;
            case 311:
                intent = new Intent(this, WifiScanAbnormalResultNewActivity.class);
                break;
            case 308:
                intent = new Intent(this, NotificationCleanResultActivity.class);
                intent.putExtra("key_statistic_constants_from_source", "TransitionPage");
                intent.putExtra("AD_FROM_SOURCE", "NotifyCleanerResultPage");
                break;
            case 328:
                intent = new Intent(this, NetWorkSpeedResultActivity.class);
                intent.putExtra("AD_INTERACTION_TYPE", adInteractionType);
                break;
            default:
                break;
        }
        if (intent != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // putExtras runs after the putExtra calls, so an incoming extra with the same key
                // replaces the value set in the switch.
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        if (isFinish) {
            finish();
        }
    }



    /**
     * Copies all incoming extras first, then adds the two pay keys so they take precedence over
     * any incoming ones with the same keys.
     */
    private void openVipPayPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, UserPayHostActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("pay_from_source", "junkfile");
        intent.putExtra("pay_to_result", true);
        startActivity(intent);
        finish();
    }

    private void updateBottomText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38095, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // An empty title removes the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(bottomTitle)) {
            titleView.setText(bottomTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Content text is shown only for result types 310, 311 and 307. Otherwise it is INVISIBLE,
        // which keeps its space in the layout.
        if (!TextUtils.isEmpty(bottomContent) && (resultType == 310 || resultType == 311 || resultType == 307)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bottomContent);
        } else {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    private void playCompleteAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38096, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The flag is set before playing, so a receiver broadcast or handler message that arrives
        // later will not start the animation again.
        animationStopped = true;
        checkAnimView.playAnimation();
    }

    private void registerResultReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag prevents a second registration of the same receiver.
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_powersave_window_removed");
        filter.addAction("action_boost_window_removed");

        // A failed registration is ignored and leaves the flag false, so unregisterResultReceiver
        // will not try to remove it.
        try {
            registerReceiver(resultReceiver, filter);
            receiverRegistered = true;
        } catch (Exception e) {
        }
    }

    private void unregisterResultReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!receiverRegistered) {
            return;
        }
        // The flag is cleared before the call, so even if unregistering throws, later calls do
        // nothing.
        receiverRegistered = false;
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception ignored) {
        }

    }

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 38050, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            // Ignores broadcasts once the page is finishing, so the animation cannot start on a
            // closing screen.
            if (intent == null) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            String action = intent.getAction();
            // Only the power-save removal action, and only for result type 304, acts here. It
            // cancels any pending message 102, then starts the animation unless it has already
            // begun.
            if ("action_powersave_window_removed".equals(action) && resultType == 304) {
                handler.removeMessages(102);
                if (animationStopped) {
                    return;
                }
                playCompleteAnimation();
            }
        }
    };

    // 100 plays the completion animation, 102 forwards to 100, 103 re-checks whether loading has finished
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 38001, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            // The no-argument Handler is bound to the looper of the thread that creates this
            // activity, so its messages run on the main thread.
            switch (msg.what) {
                case 100:
                    // Clears pending forwards and loading re-checks, so polling ends once the
                    // animation is about to start.
                    removeMessages(102);
                    removeMessages(103);
                    if (animationStopped) {
                        return;
                    }
                    playCompleteAnimation();
                    break;
                case 103:
                    // Example: if a clean is still running at the 10-second check, another check
                    // is queued. Once both scan and clean have stopped, a 100 is sent unless one
                    // is pending, the animation has started, or the page is finishing.
                    if (isLoadingResult()) {
                        sendEmptyMessageDelayed(103, 10000);
                    } else if (!hasMessages(100)) {
                        if (!animationStopped && !isFinishing()) {
                            handler.sendEmptyMessage(100);
                        }
                    }
                    break;
                case 102:
                    sendEmptyMessage(100);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the external flag and tears down the receiver, pending handler work and the
        // animation, so no callback reaches this page after it is gone.
        super.onDestroy();
        fromExternal = false;
        unregisterResultReceiver();
        handler.removeCallbacksAndMessages(null);
        checkAnimView.cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38100, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Routes the back button through onBackPressed, so it follows the same ad and finish rules
        // as the system back key.
        if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not call super: back never simply closes the page, and always goes through the VIP,
        // ad or result page choice.
        showInterstitialOrFinish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is enabled only when the use_anim extra was true.
        return useAnim;
    }

    /**
     * Static so other code can report interstitial events. adPos picks the category and page
     * names, and the other arguments pass through unchanged. Slot 706 is handled only here, and
     * unknown slots report nothing.
     */
    public static void logAdEvent(
            int adPos, InterstitialAd ad,
            String eventName, String adcode, String adTitle, String actionType, String adSource) {
        if (PatchProxy.proxy(new Object[]{new Integer(adPos), ad, eventName, adcode, adTitle, actionType, adSource}, null, changeQuickRedirect, true, 38102, new Class[]{Integer.TYPE, InterstitialAd.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (adPos) {
            case 700:
                SecurityReporter.reportAdEvent("JunkFiles", adcode, eventName, "JunkFilesTransitionPage", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            case 701:
                SecurityReporter.reportAdEvent("AntiVirus", adcode, eventName, "AntiVirusTransitionPage", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            case 702:
                SecurityReporter.reportAdEvent("NotifyCleaner", adcode, eventName, "NotifCleanerTransitionPage", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            case 703:
                SecurityReporter.reportAdEvent("FullScan", adcode, eventName, "FullScanTransitionPage", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            case 704:
                SecurityReporter.reportAdEvent("MemoryBoost", adcode, eventName, "MemoryBoostTransitionPage", actionType, "interstitial", adSource, "" ,adTitle,"");
                break;
            case 705:
                SecurityReporter.reportAdEvent("CpuCooler", adcode, eventName, "CpuTransitionPage", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            case 706:
                SecurityReporter.reportAdEvent("ChargingAssistant", adcode, eventName, "ChargingAssistant", actionType, "interstitial", adSource, "", adTitle, "");
                break;
            default:
                break;
        }
    }
}
