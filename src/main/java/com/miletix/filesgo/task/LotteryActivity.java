/*
 * Hosts a web-based lucky-draw page in a WebView and connects it to native rewards, dialogs and
 * ads. The page reads account and signed request parameters through the "WebClient" JavaScript
 * interface and reports each draw outcome back. Each report stores the remaining count and the
 * draw time, shows a coin or miss dialog, and later resumes the page by calling its
 * onUserWantTryALottery function. Rewarded videos are preloaded per slot, and once enough draws
 * accumulate one is shown before the page resumes. The shared fields adDismissed, rewardEarned and
 * pendingAction let reward callbacks and ad dismissal arrive in either order. Back navigation can
 * send the user to a quiz screen through a quit dialog.
 */
package com.miletix.filesgo.task;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import clean.DateUtils;
import clean.ActivityLauncher;
import clean.RemoteConfig;
import clean.AdError;
import clean.AdLoadListener;
import clean.AdInteractionListener;
import clean.AdRequestInfo;
import clean.AppContext;
import clean.CryptoUtils;
import clean.KeyProvider;
import clean.ParamBuilder;
import clean.AccountHelper;
import clean.CoinApi;
import clean.CoinCallback;
import clean.CoinResult;
import clean.TaskItem;
import clean.MoneyParamProvider;
import clean.LuckyMissDialog;
import clean.LotteryRewardDialog;
import clean.AdManager;
import clean.ConfigReader;
import clean.PrefStore;
import clean.Analytics;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.DeviceUtils;
import org.interlaken.common.net.NetworkUtils;
import com.baselib.utils.ToastUtils;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.fragment.helper.AdSlotInfo;
import com.miletix.filesgo.ui.main.fragment.helper.RewardAdSlot;
import com.didiglobal.booster.instrument.ShadowToast;

import java.net.URLEncoder;

import cn.tbu.idiom.IdiomChecker;
import org.lorvaria.mediation.core.base.BaseAd;
import org.lorvaria.mediation.openapi.NativeAd;
import org.lorvaria.mediation.openapi.NativeAdLoader;
import org.lorvaria.mediation.openapi.RewardAd;
import org.lorvaria.mediation.openapi.RewardItem;
import org.json.JSONObject;
import org.n.account.core.AccountSdk;
import org.n.account.core.model.Account;

/**
 * Also acts as the click listener for the back button, the close button and the no-network retry
 * text wired in bindViews.
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Account number read in onCreate. It stays null without an account, and JSONObject.put with a
     * null value drops the key, so getParam then omits "supa_no".
     */
    private String supaNo;
    /**
     * Set in onCreate from the lottery task, else a built-in page, then replaced by the "web.url"
     * config value. initWebView also uses it to derive the cookie domain.
     */
    private String pageUrl;
    private ImageView loadingIcon;
    private TextView loadingText;
    private Group loadingGroup;
    private ObjectAnimator loadingAnimator;
    private TextView retryText;
    /**
     * Only kept so resumeLottery can hold back while it is showing and showRewardVideo can dismiss
     * it before a video plays.
     */
    private QuitDialog quitDialog;
    /**
     * Latest native ad from loadNativeAd, replaced on each successful load and handed to the
     * reward and miss dialogs. It may still be null when the first dialog opens.
     */
    private NativeAd nativeAd; //缓存的原生广告

    /**
     * Built once by getBaseParam and reused until it is found empty.
     */
    private String cachedParam;
    /**
     * Static, so draws are counted across instances of this activity for the life of the process.
     * It is reset to 0 only when resumeLottery actually shows the auto-reward video.
     */
    private static int lotteryCount;

    /**
     * Both flags are cleared when a video is shown or impressed and set by its listener, so the
     * code can tell whether dismissal, reward or both have happened.
     */
    private boolean adDismissed;
    private boolean rewardEarned;
    /**
     * UI work from a coin request that finished before the ad closed. onAdDismissed runs it and
     * then clears it.
     */
    private Runnable pendingAction;

    /**
     * Bound to the main looper. playRewardVideo is called from the WebView's JavaScript thread and
     * posts message 1 here, so the red-envelope video starts on the main thread with luckDraw
     * true.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showRewardVideo(RewardAdSlot.RED_ENVELOPE.getInfo(), true);
            }
        }
    };

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is
     * added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.startActivity(context, intent);
    }

    /**
     * True when the stored draw time is not today, or when today's stored remaining count is above
     * zero. A missing count defaults to Integer.MAX_VALUE, so a first run is allowed. Example:
     * last draw earlier today with lot_rem_c 0 gives false.
     */
    public static boolean canDrawLottery(Context context) {
        if (!DateUtils.isSameDay(PrefStore.getLong(context, "lot_last_t", 0L), System.currentTimeMillis())) {
            return true;
        }
        if (PrefStore.getInt(context, "lot_rem_c", Integer.MAX_VALUE) > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked before the layout is inflated, so an exhausted user only sees the toast and the
        // activity closes.
        if (!canDrawLottery(getApplicationContext())) {
            ShadowToast.show(Toast.makeText(LotteryActivity.this, "次数用完了，明天再来吧" , Toast.LENGTH_LONG));
            finish();
            return;
        }

        setContentView(R.layout.activity_task_lottery);
        Account account = AccountHelper.getAccount(AppContext.getContext());
        if (account != null) {
            supaNo = account.supaNo;
        }
        TaskItem item = TaskManager.getInstance().getLotteryTask();
        if (item != null) {
            pageUrl = item.getUrl();
        }
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = "https://lottery.example/activity/luck-draw-earn-new/index.html";
        }
        // The config value wins over the task or built-in URL, which serves only as its default.
        String prop = ConfigReader.getString("task_lottery.prop", "web.url", pageUrl);
        pageUrl = prop;
        // Must run before initWebView and loadUrl, because both use the webView and loading views
        // that bindViews looks up.
        bindViews();
        initWebView();
        webView.loadUrl(pageUrl);
        // The native ad and all three reward slots are requested up front, so a finished draw can
        // show them without waiting.
        loadNativeAd();
        loadAdSlot(RewardAdSlot.DOUBLE_COIN);
        loadAdSlot(RewardAdSlot.AUTO_REWARD);
        loadAdSlot(RewardAdSlot.RED_ENVELOPE);

        Analytics.logShow("Big_Turntable_Homepage", null, "Big_Turntable_Homepage");
    }

    /**
     * Preloads by the slot's unit and placement ids. showRewardVideo later looks the ad up again
     * by unit id through AdManager.getRewardAd.
     */
    private void loadAdSlot(RewardAdSlot slot) {
        AdSlotInfo info = slot.getInfo();
        AdManager.preload(AppContext.getContext(), info.getUnitId(), info.getPlacementId());
    }

    /**
     * Turns on JavaScript, DOM storage, cookies and window opening for the draw page, exposes the
     * bridge object, installs the loading-state and title clients, and seeds the session cookies.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setGeolocationEnabled(false);
        //设置是否出现缩放工具
        settings.setSupportZoom(false);

        //设置使页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        //webview插件开启
        settings.setPluginState(WebSettings.PluginState.ON);
        //Js打开窗口(如window.open())，是否允许WebView打开窗口。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        //字体缩放倍数，默认100
        settings.setTextZoom(100);
        //缓存
        //WebSettings.LOAD_CACHE_ELSE_NETWORK,加载缓存，否则网络；
        //WebSettings.LOAD_NO_CACHE,不使用缓存，只从网络获取数据；
        // WebSettings.LOAD_CACHE_ONLY:不使用网络，只读取本地缓存数据；
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //是否启用了数据库APL支持；
        settings.setDatabaseEnabled(true);
        //常用于前端H5中，现在使用的H5等，很多采用Canvas,Echats等，使用此方法开启本地DOM存储
        settings.setDomStorageEnabled(true);
        //调用此方法来启用H5的本地应用程序的缓存机制
        settings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        //API >=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //addJavascriptInterface, 供H5获取参数或数据使用.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getParam() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", "YOUR_PRODUCT_ID");
                    jsonObject.put("channel_id", AppContext.channel());
                    jsonObject.put("client_id", AppContext.getClientId());
                    jsonObject.put("supa_no", supaNo);
                    jsonObject.put("version_code", AppContext.versionCode());
                } catch (Throwable ignore) {
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public String getMoneyParam() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("appId", AccountSdk.getInstance().getAppId());
                    jsonObject.put("clientId", AppContext.getClientId());
                    String param = buildSignedParam();
                    jsonObject.put("p", param);
                    jsonObject.put("m", MoneyParamProvider.getInstance().getParam());
                    jsonObject.put("vn", AppContext.versionName());
                    jsonObject.put("vc", AppContext.versionCode());
                } catch (Throwable ignore) {
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public void setPageStatus(String colorParam) {
                setPageStatus(true, colorParam);
            }

            @JavascriptInterface
            public void setPageStatus(boolean lightStatus, String colorParam) {
                uiHandler.post(() -> {
                    View statusBarView = LotteryActivity.this.findViewById(R.id.view_top_bg);
                    if (!lightStatus) {
                        int color = LotteryActivity.this.getResources().getColor(R.color.translucent);
                        setStatusBarColor(color);
                        statusBarView.setBackgroundColor(color);
                        setLightStatusBar(false);
                    } else {
                        int parseColor = LotteryActivity.this.getResources().getColor(R.color.translucent);
                        try {
                            parseColor = Color.parseColor(colorParam);
                        } catch (Exception e) {
                            Log.e("aaa", "Web 状态栏颜色值异常");

                        }
                        statusBarView.setBackgroundColor(parseColor);
                        setStatusBarColor(parseColor);
                    }
                });
            }

            @JavascriptInterface
            public String isNativeAdAvailable() {
                //查询广告缓存,1--广告加载到缓存，0--广告未加载到缓存
                int avb = LotteryActivity.this.nativeAd != null && !LotteryActivity.this.nativeAd.isExpired() ? 1 : 0;
                return avb > 0 ? "1" : "0";
            }

            @JavascriptInterface
            public void onGetCoinByLottery(int rewardType, int reward, String multiple, int remainCount, int forcePull, int position) {
                int bonus = 0;
                if (position > -1) {
                    bonus = 0;
                } else {
                    bonus = forcePull;
                }
                lotteryCount++;
                Analytics.logShow("Big_Turntable_Luckdraw_Gold", null, "Big_Turntable_Homepage");
                showCoinResult(rewardType, reward, multiple, bonus);
                recordDraw(remainCount);
            }

            @JavascriptInterface
            public void onGetAnotherChanceByLottery(int remainCount) {
                lotteryCount++;
                Analytics.logShow("Big_Turntable_Luckdraw_Miss", null, "Big_Turntable_Homepage");
                showMissDialogAsync();
                recordDraw(remainCount);
            }

            @JavascriptInterface
            public void onGetRewardVideoByLottery(int remainCount) {
                Analytics.logShow("Big_Turntable_Luckdraw_RedEnvelopes", null, "Big_Turntable_Homepage");
                lotteryCount++;
                recordDraw(remainCount);
            }

            @JavascriptInterface
            public void playRewardVideo(int remainCount) {
                Analytics.logAction("Big_Turntable_Luckdraw_RedEnvelopes_Open", "Big_Turntable_Homepage");
                uiHandler.sendEmptyMessage(1);
                recordDraw(remainCount);
            }

            @JavascriptInterface
            public String isQuizRemainCountAvailable() {
                boolean available = IdiomChecker.hasRemainCount(AppContext.getContext());
                return available ? "1" : "0";
            }

            @JavascriptInterface
            public void goQuiz() {
                Intent intent = new Intent(LotteryActivity.this, QuizActivity.class);
                ActivityLauncher.startActivity(LotteryActivity.this, intent);
                finish();
            }

            @JavascriptInterface
            public void onCountRunOutGuideShown() {
                Analytics.logShow("BigTurntable_finish_Jump_idiom", null, "Big_Turntable");
            }
        }, "WebClient");
        // onPageStarted spins the loading icon and hides the retry text. onPageFinished stops the
        // spin and picks the final state from network connectivity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                if (loadingAnimator != null) loadingAnimator.start();
                LotteryActivity.this.loadingIcon.setImageResource(R.drawable.long_zhou_loading);
                LotteryActivity.this.loadingText.setText("加载中…");
                LotteryActivity.this.retryText.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingAnimator != null) loadingAnimator.cancel();
                // Connectivity, not the page's own load result, decides the state. No connection
                // shows the no-network icon, its message and the retry text; a connection hides
                // the loading group.
                if (!NetworkUtils.isConnected(AppContext.getApplicationContext())) {
                    if(loadingAnimator != null && loadingAnimator.isRunning()){
                        loadingAnimator.cancel();
                    }
                    if (loadingGroup != null) {
                        loadingGroup.setVisibility(View.VISIBLE);
                    }
                    retryText.setVisibility(View.VISIBLE);
                    loadingIcon.setImageResource(R.drawable.no_network);
                    loadingText.setText("您当前网络异常，请确保网络正常后重试");
                } else {
                    if (loadingGroup != null) {
                        loadingGroup.setVisibility(View.GONE);
                        retryText.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ((TextView)findViewById(R.id.tv_title)).setText(title);
            }
        });

        // Session cookies psu and psf are set only when an account exists. Third-party cookies are
        // enabled from Lollipop, and plain cookie acceptance is used before that.
        Account account = AccountHelper.getAccount(LotteryActivity.this);
        if (account != null) {
            final String name = "psu=" + account.psu;
            final String psf = "psf=" + account.psf;
            CookieSyncManager.createInstance(this);
            CookieManager manager = CookieManager.getInstance();
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            else{
                CookieManager.getInstance().setAcceptCookie(true);
            }
            Uri uri = Uri.parse(pageUrl);
            String serverAuth = uri.getAuthority();
            String[] items = serverAuth.split("\\.");
            // Domain for the cookies. A host with one or two labels is used as is with a leading
            // dot; a longer host keeps only its last two labels. Example: "a.b.example.com" gives
            // ".example.com", and "example.com" gives ".example.com". The "cookie.server" config
            // value overrides it.
            String parentPath = items.length == 1 ? "."+serverAuth : items.length == 2 ? "."+serverAuth : items.length > 2 ? "."+items[items.length-2]+"."+items[items.length-1]:"";
            parentPath = ConfigReader.getString("task_lottery.prop", "cookie.server", parentPath);
            manager.setCookie(parentPath, psf);
            manager.setCookie(parentPath, name);
        }
    }


    /**
     * Stores the values canDrawLottery reads on the next launch. A count of 0 also tells
     * TaskManager that the lottery is used up. Runs on the JavaScript thread.
     */
    private void recordDraw(int remainCount) {
        PrefStore.putInt(getApplicationContext(), "lot_rem_c", remainCount);
        PrefStore.putLong(getApplicationContext(), "lot_last_t", System.currentTimeMillis());
        if (remainCount == 0) {
            TaskManager.getInstance().onLotteryUsedUp();
        }
    }

    /**
     * Moves dialog creation to the UI thread, because the bridge calls this off the main thread.
     */
    private void showCoinResult(final int rewardType, final int reward, final String multiple, final int dualPlay) {
        runOnUiThread(() -> {
            showCoinRewardDialog(rewardType, reward, multiple, dualPlay);
        });
    }

    /**
     * The dialog is skipped once the activity is finishing. multiple must be a numeric string such
     * as "2", because it goes through Float.parseFloat.
     */
    private void showCoinRewardDialog(final int rewardType, final int reward, final String multiple, final int autoQuery) {
        if (isFinishing()) {
            return;
        }
        LotteryRewardDialog dialog = new LotteryRewardDialog(LotteryActivity.this, rewardType, reward, Float.parseFloat(multiple));
        dialog.setNativeAd(nativeAd);
        // With a positive autoQuery the dialog offers the double-coin video and the page resumes
        // on action 5. Without one, the page resumes as soon as the dialog is dismissed.
        if (autoQuery > 0) {
            AdSlotInfo info = RewardAdSlot.DOUBLE_COIN.getInfo();
            dialog.setRewardVideoAd(info.getUnitId(), info.getPlacementId(), info.getSource());
            TaskItem task = TaskManager.getInstance().getLotteryTask();
            if (task != null) {
                dialog.setDoubleTask(task.getId(), autoQuery, null);
            }
            dialog.setActionListener(new LotteryRewardDialog.ActionListener() {
                @Override
                public void onAction(int action) {
                    // Actions 1 to 4 only log analytics. Only 5 continues the draw.
                    switch (action) {
                        case 1:
                            Analytics.logAction("Big_Turntable_Double_Open", "Big_Turntable_Homepage");
                            Analytics.logEvent(null, "Big_Turntable_DoubleCoinClick", "Big_Turntable_Homepage");
                            break;
                        case 2:
                            Analytics.logShow("Big_Turntable_DoubleCoinClick_Request", "Big_Turntable_Homepage", null);
                            break;
                        case 3:
                            Analytics.logEvent("Incentive video", "Big_Turntable_Double_Video_Complete", null);
                            break;
                        case 4:
                            Analytics.logShow("Big_Turntable_DoubleCoinClick_Request_Success", "Big_Turntable_Homepage", null);
                            break;
                        case 5:
                            resumeLottery();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resumeLottery();
                }
            });
        }
        dialog.show();
        // The current ad now belongs to this dialog, so a new one is requested for the next
        // dialog.
        loadNativeAd();
    }

    private void showMissDialogAsync() {
        runOnUiThread(() -> {
            showMissDialog();
        });
    }

    /**
     * Same flow as the coin dialog, but only dismissal resumes the page; the continue listener
     * only logs.
     */
    private void showMissDialog() {
        if (isFinishing()) {
            return;
        }
        LuckyMissDialog dialog = new LuckyMissDialog(LotteryActivity.this);
        dialog.setNativeAd(nativeAd);
        dialog.show();
        dialog.setContinueListener(new LuckyMissDialog.ContinueListener() {
            @Override
            public void onContinue() {
                Analytics.logAction("Big_Turntable_Luckdraw_Miss_Continue", "Big_Turntable_Homepage");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeLottery();
            }
        });
        loadNativeAd();
    }

    /**
     * Returns false with no usable cached ad, preloading a replacement and showing a retry toast
     * only for draw videos. Otherwise it shows the ad and returns true, and the listener decides
     * what runs after the video.
     */
    public boolean showRewardVideo(final AdSlotInfo info, final boolean luckDraw) {
        final RewardAd mRewardAd = AdManager.getRewardAd(info.getUnitId());
        if(mRewardAd == null || (mRewardAd.isExpired() || mRewardAd.isDestroyed())){
            if(luckDraw){
                ShadowToast.show(Toast.makeText(getApplicationContext(), "视频广告加载失败，请重试", Toast.LENGTH_SHORT));
            }
            AdManager.preload(AppContext.getContext(), info.getUnitId(), info.getPlacementId());
            return false;
        }

        // Closed first so the video does not appear over it and resumeLottery is not held back by
        // it afterwards.
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }

        // For draw videos the page is notified only once both reward and dismissal have arrived,
        // in either order. For the auto video, a reward triggers the coin request. Dismissal then
        // runs any result already queued, or resumes when no reward was earned; a request still in
        // flight acts on its own because adDismissed is now true.
        mRewardAd.setAdListener(new AdInteractionListener() {
            @Override
            public void onAdImpressed() {
                adDismissed = false;
                rewardEarned = false;
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                adDismissed = true;
                if (luckDraw) {
                    checkRewardClose();
                } else {
                    if (pendingAction != null) {
                        runOnUiThread(pendingAction);
                    } else if (!rewardEarned) {
                        runOnUiThread(LotteryActivity.this::resumeLottery);
                    }
                }
                // Cleared after every dismissal so a stale action cannot run after a later video.
                pendingAction = null;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewardEarned = true;
                if (luckDraw) {
                    Analytics.logAction("Big_Turntable_New_RedEnvelopes_Video_Complete", "Incentive video");
                    checkRewardClose();
                } else {
                    Analytics.logAction("BigTurntable_5_Video_Finish", "Big_Turntable");
                    requestAutoReward();
                }
            }

            private void checkRewardClose() {
                if (rewardEarned && adDismissed) {
                    // Reset before notifying, so a second check in the same cycle cannot notify
                    // the page twice.
                    rewardEarned = false;
                    if (luckDraw) {
                        notifyRewardVideoDone();
                    }
                }
            }
        });
        mRewardAd.show(info.getSource());
        // Flags are reset right after show, so a leftover value from an earlier video cannot
        // complete this one.
        adDismissed = false;
        rewardEarned = false;
        // The shown ad is reported before a replacement is preloaded for the same unit.
        AdManager.onAdShown(info.getUnitId(), mRewardAd);
        AdManager.preload(AppContext.getContext(), info.getUnitId(), info.getPlacementId());
        return true;
    }

    /**
     * Requests coins for the "lottery_auto_reward" task. Success toasts the amount and shows the
     * coin toast; failure toasts and resumes. Each runs now if the ad is already closed, otherwise
     * it is queued in pendingAction. With no task, the method only resumes now or after dismissal.
     */
    private void requestAutoReward() {
        final TaskItem task = TaskManager.getInstance().getTask(-1, "lottery_auto_reward");
        if (task != null) {
            CoinApi.requestCoin(task.getId(), new CoinCallback<CoinResult>() {
                @Override
                public void onSuccess(CoinResult result) {
                    int rewardCount = result.getCoin();
                    ToastUtils.show(getApplicationContext(), "获得" + rewardCount + "金币", Toast.LENGTH_SHORT);
                    if (adDismissed) {
                        showCoinToast(rewardCount);
                    } else {
                        pendingAction = new Runnable() {
                            @Override
                            public void run() {
                                showCoinToast(rewardCount);
                            }
                        };
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (adDismissed) {
                        ToastUtils.show(getApplicationContext(), "请求金币失败", Toast.LENGTH_SHORT);
                        resumeLottery();
                    } else {
                        pendingAction = new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getApplicationContext(), "请求金币失败", Toast.LENGTH_SHORT);
                                resumeLottery();
                            }
                        };
                    }
                }
            });
        } else if (adDismissed) {
            runOnUiThread(this::resumeLottery);
        } else {
            pendingAction = this::resumeLottery;
        }
    }

    /**
     * Inflates a custom centered toast. The span colors the last four characters of the summary
     * #FFE119. Showing it also resumes the draw page, so callers need not call resumeLottery.
     */
    private void showCoinToast(int coinCount) {
        Toast toast = new Toast(getApplicationContext());
        View toastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_get_coin, null);
        TextView tvCoin = toastView.findViewById(R.id.tv_coin);
        tvCoin.setText("+" + coinCount);
        TextView tvSummary = (TextView) toastView.findViewById(R.id.tv_summary);
        SpannableString spannableSummary = new SpannableString("观看视频辛苦啦!\n获得翻倍奖励");
        spannableSummary.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE119")), spannableSummary.length() - 4, spannableSummary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSummary.setText(spannableSummary);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        ShadowToast.show(toast);
        resumeLottery();
    }

    /**
     * Does nothing when no loader is returned. Failures are ignored, so nativeAd keeps its
     * previous value, and only a successful load replaces it.
     */
    private void loadNativeAd() {
        NativeAdLoader holder = LotteryRewardDialog.getNativeAdLoader(getApplicationContext());
        if (holder != null) {
            holder.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onRealRequest(AdRequestInfo adRequestInfo) {

                }

                @Override
                public void onAdFail(AdError adError, AdRequestInfo adRequestInfo) {

                }

                @Override
                public void onAdLoaded(BaseAd adBase, boolean fromCache) {
                    onNativeLoaded((NativeAd)adBase, fromCache);
                }

                public void onNativeLoaded(NativeAd adBase, boolean fromCache) {
                    nativeAd = adBase;
                }
            });
            holder.load();
        }
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.iv_back).setOnClickListener(this);
        loadingGroup = (Group)findViewById(R.id.loading_group);
        loadingIcon = (ImageView)findViewById(R.id.loading_iv);
        loadingIcon = (ImageView)findViewById(R.id.loading_iv);
        loadingText = (TextView)findViewById(R.id.loading_tv);
        // 0 to 720 degrees in 1000 ms with a linear interpolator gives two turns a second,
        // repeated until the page-load callbacks or onDestroy cancel it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0f, 720.0f);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        retryText = (TextView)findViewById(R.id.no_net_retry);
        retryText.setOnClickListener(this);
    }

    /**
     * Tells the page the red-envelope video was watched to the end. The returned value is ignored.
     */
    void notifyRewardVideoDone() {
        webView.evaluateJavascript("javascript:onUserCompleteRewardVideo()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                handleResult((String)o);
            }

            public void handleResult(String result) {
            }
        });
    }

    /**
     * Returns early while the quit dialog is showing. Otherwise it preloads all reward slots, then
     * either shows the auto-reward video or calls the page's next-draw function.
     */
    void resumeLottery() {
        if(quitDialog != null && quitDialog.isShowing()) {
            return;
        }

        // 加载个广告
        loadAdSlot(RewardAdSlot.DOUBLE_COIN);
        loadAdSlot(RewardAdSlot.AUTO_REWARD);
        loadAdSlot(RewardAdSlot.RED_ENVELOPE);

        // With the default threshold 5, the fifth counted draw triggers the video. The counter is
        // reset only if the video really shows; that return leaves the resume to the video's
        // listener.
        int threshold = RemoteConfig.getInt("pHUikD0", 5);
        if(lotteryCount >= threshold){
            if(showRewardVideo(RewardAdSlot.AUTO_REWARD.getInfo(), false)){
                lotteryCount = 0;
                return;
            }
        }
        webView.evaluateJavascript("javascript:onUserWantTryALottery()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                handleResult((String)o);
            }

            public void handleResult(String result) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first offers the quiz dialog when quiz attempts remain, and leaves only when none
        // remain.
        if (showQuitDialog()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The on-screen back arrow behaves like the back key, except it finishes directly
                // when no dialog is shown.
                if(showQuitDialog()){
                    return;
                }
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.no_net_retry:
                webView.reload();
                break;
            default:
                break;
        }
    }

    private boolean showQuitDialog() {
        // Shown only when quiz attempts remain, and the return value tells callers whether it
        // appeared. Confirm opens the quiz and finishes, cancel finishes, and a dismissal that
        // leaves the activity open resumes the draw.
        if (!IdiomChecker.hasRemainCount(getApplicationContext())) {
            return false;
        }
        quitDialog = new QuitDialog(this, new QuitDialog.Callback() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isFinishing()) {
                    resumeLottery();
                }
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(LotteryActivity.this, QuizActivity.class);
                ActivityLauncher.startActivity(LotteryActivity.this, intent);
                finish();
                Analytics.logAction("BigTurntable_return_Window_Jump_idiom", "Big_Turntable");
            }

            @Override
            public void onCancel() {
                finish();

            }
        }, "赚钱更快的成语猜谜游戏，快来玩吧", "去答题赚钱");
        quitDialog.show();
        Analytics.logShow("BigTurntable_return_Window_Jump_idiom", null, "Big_Turntable");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued video-start message so it cannot run on a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy is called.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (loadingAnimator != null){
            loadingAnimator.cancel();
        }
    }

    /**
     * Appends the current time in milliseconds as token and the Android id as aid to the base
     * parameters, encrypts the result with the provided key, encodes it and URL-encodes it as
     * UTF-8. It returns an empty string if URL encoding throws.
     */
    private String buildSignedParam() {
        String param = getBaseParam();
        String orderNo = String.valueOf(System.currentTimeMillis());
        String androidId = DeviceUtils.getAndroidId(AppContext.getApplicationContext());
        param += "&token=" + orderNo + "&aid=" + androidId;
        param = CryptoUtils.encode(CryptoUtils.encrypt(param, KeyProvider.getKey()));
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (Exception ex) {
            //ignore
        }
        return "";
    }

    private String getBaseParam() {
        // Rebuilt only while empty, so a build that returns empty is retried on the next call.
        if (TextUtils.isEmpty(cachedParam)) {
            cachedParam = ParamBuilder.getInstance().build(AppContext.getContext(), AppContext.getClientId(), AppContext.channel(), "");
        }
        return cachedParam;
    }
}
