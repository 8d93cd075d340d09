/*
 * Hosts a campaign web page in a WebView and connects it to native screens. onCreate reads a
 * stored anonymous account id. When the id exists the page loads at once. Otherwise an error panel
 * is shown while AnonymousAccountManager fetches the id, and its callback posts message 101 to the
 * handler, which then loads the page. The WebViewClient switches the overlay between spinner,
 * error panel and hidden state, while the page calls back through the "lzhclient" object for
 * parameters, sharing, navigation and the coin label. The static shareInvite builds the invite
 * link from the same static account id, and onDestroy tears down the WebView, pending messages,
 * animator and EventBus registration.
 */
package com.miletix.filesgo.ui.longzhou;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.ClickUtils;
import com.baselib.utils.HandlerUtils;
import com.ads.sdk.AnonymousAccountManager;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.AppEnv;
import com.miletix.filesgo.App;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

import clean.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.interlaken.common.net.NetworkUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 赛龙舟活动
 */
public class LongZhouActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Patch redirect checked by the PatchProxy guard at the top of each method in this class; when
     * a patch reports the method as supported, the guard returns before the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile int loadState = -1;
    /**
     * Static so the static shareInvite can read it; written in onCreate from preferences and later
     * by the fetch callback. An empty value means no account yet, which holds back the first load
     * and makes the retry button do nothing.
     */
    public static String anonymousAccountId;

    // 运营url
    public String url = "";
    // webView对象
    private WebView webView;
    /**
     * Message 101, sent only by the account callback, loads url only while the WebView still
     * exists and url is non-empty, so a message handled after onDestroy has nulled webView does
     * nothing.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 40552, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 101 && webView != null && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    };
    // 加载图片
    private Group loadingGroup;
    /**
     * Shows either the rotating loading drawable or the static no-network image, depending on
     * which state last set it.
     */
    private ImageView loadingIv;
    // tv显示硬币数
    private TextView rightCoin;
    // 加载提示
    private TextView loadingTv;
    /**
     * Backdrop made visible together with the error panel.
     */
    private View longBg;
    // 点击重试
    private TextView noNetRetry;
    // 动画
    private ObjectAnimator rotateAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 40561, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_zhou);
        int translucent = getResources().getColor(R.color.translucent);
        setStatusBarColor(translucent);
        setLightStatusBar(false);
        // Registered here and unregistered in onDestroy, so ShareCallback receives ShareEvent
        // posts only while this activity is alive.
        EventBus.getDefault().register(this);

        anonymousAccountId = PrefsHelper.getString(getApplicationContext(), "key_anonymous_account_id", "");
        // Must run before both branches below, which rely on the views, the animator and url that
        // initViews sets up.
        initViews();
        // With no id yet, the error panel is shown right away and the page is not loaded until an
        // id arrives, since getParam and the share link both carry it.
        if (TextUtils.isEmpty(anonymousAccountId)) {
            // 还没有匿名账号时显示网络异常提示
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            if (loadingGroup != null) {
                loadingGroup.setVisibility(View.VISIBLE);
            }

            longBg.setVisibility(View.VISIBLE);
            noNetRetry.setVisibility(View.VISIBLE);
            loadingIv.setImageResource(R.drawable.no_network);
            loadingTv.setText("您当前网络异常，请确保网络正常后重试");

            // 广告模块还没有获取到匿名用户信息
            AnonymousAccountManager.fetchAccountId(App.instance.getApplication(), new AnonymousAccountManager.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAccountId(String accountIdStr) {
                    if (PatchProxy.proxy(new Object[]{accountIdStr}, this, changeQuickRedirect, false, 40544, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    anonymousAccountId = accountIdStr;

                    // An empty result leaves the error panel up, and retry stays inert because
                    // onClick checks this same field.
                    if (!TextUtils.isEmpty(anonymousAccountId)) {
                        handler.sendEmptyMessage(101);
                    }
                }
            });
        } else {
            // Id already known: onPageStarted will then swap the overlay to the spinner.
            webView.loadUrl(url);
        }
    }

    /**
     * Resolves views and wires clicks, sets the coin label to the "--" placeholder until the page
     * reports a value, resolves url and configures the WebView; everything onCreate loads
     * afterwards depends on this having run.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView = (WebView) findViewById(R.id.webview);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        loadingGroup = (Group) findViewById(R.id.loading_group);
        loadingIv = (ImageView) findViewById(R.id.loading_iv);
        rightCoin = (TextView) findViewById(R.id.right_coin);
        loadingIv = (ImageView) findViewById(R.id.loading_iv);
        loadingTv = (TextView) findViewById(R.id.loading_tv);
        longBg = findViewById(R.id.long_bg);
        noNetRetry = (TextView) findViewById(R.id.no_net_retry);
        noNetRetry.setOnClickListener(this);
        rightCoin.setText(String.format(Locale.US, getString(R.string.string_long_zhou_coin_size), "--"));
        rightCoin.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        // The configured value wins; an empty or missing entry falls back to the built-in address
        // below.
        url = ConfigReader.getString("l_z_e_config.prop", "l_zh_url", "");
        if (TextUtils.isEmpty(url)) {
            url = "https://file.promo.example/59689965/duanwu-2021/index.html";
        }

        // Settings and the JavaScript bridge are installed before any load, since onCreate loads
        // only after initViews returns.
        initWebSettings();

        // Two full turns (0 to 720 degrees) every 1000 ms at constant speed, so 0.72 degrees per
        // ms, repeating until cancelled in onPageFinished or onDestroy.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 720f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 40550, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (rotateAnimator != null) {
                    rotateAnimator.start();
                }
                loadingIv.setImageResource(R.drawable.long_zhou_loading);
                loadingTv.setText("加载中…");
                noNetRetry.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 40551, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }

                if (!NetworkUtils.isNetworkAvailable(AppEnv.getAppContext())) {
                    // 无网络时显示网络异常提示
                    if (rotateAnimator != null && rotateAnimator.isRunning()) {
                        rotateAnimator.cancel();
                    }

                    if (loadingGroup != null) {
                        loadingGroup.setVisibility(View.VISIBLE);
                    }

                    longBg.setVisibility(View.VISIBLE);
                    noNetRetry.setVisibility(View.VISIBLE);
                    loadingIv.setImageResource(R.drawable.no_network);
                    loadingTv.setText("您当前网络异常，请确保网络正常后重试");
                } else {
                    if (loadingGroup != null) {
                        loadingGroup.setVisibility(View.GONE);
                        noNetRetry.setVisibility(View.GONE);
                    }
                }
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * JavaScript must stay enabled here, or none of the lzhclient methods below can be reached
     * from the page.
     */
    private void initWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        //允许js脚本
        webSettings.setJavaScriptEnabled(true);
        //设置webView的渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(false);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(true);
        // 打开多窗口、同时多个js执行
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setTextZoom(100);
        // LOAD_DEFAULT lets cached resources be used according to their HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true);
        //支持缓存
        webSettings.setAppCacheEnabled(true);

        // The check skips this call on API 17 and below; on newer versions, media on the page
        // needs a user tap before it plays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        // Mixed content modes exist from API 21; compatibility mode lets the page load some HTTP
        // subresources, following the WebView's own rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposed to page scripts under the name "lzhclient", and only methods marked
        // @JavascriptInterface are callable. WebView invokes them on a background thread, so the
        // methods that touch views or start activities post their work to the main handler.
        webView.addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public String getParam() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40545, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", "100410031");
                    jsonObject.put("channel_id", AppContext.channel());
                    jsonObject.put("client_id", AppContext.getClientId());
                    jsonObject.put("supa_no", anonymousAccountId);
                    jsonObject.put("version_code", AppContext.versionCode());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public void share() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40546, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                HandlerUtils.getMainHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40542, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showShareDialog();
                    }
                });
            }

            @JavascriptInterface
            public void toTasks() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40547, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                HandlerUtils.getMainHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40549, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        Intent intent = new Intent(LongZhouActivity.this, MainActivity.class);
                        intent.putExtra("jump_fragment", "task_page");
                        startActivity(intent);
                        LongZhouActivity.this.finish();
                    }
                });
            }

            @JavascriptInterface
            public void showCoinSize(String lbiSize) {
                if (PatchProxy.proxy(new Object[]{lbiSize}, this, changeQuickRedirect, false, 40548, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                HandlerUtils.getMainHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40543, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        if (rightCoin != null) {
                            rightCoin.setText(String.format(Locale.US, getString(R.string.string_long_zhou_coin_size), lbiSize));
                        }
                    }
                });
            }
        }, "lzhclient");
    }

    /**
     * Reached from the share bridge through the main handler; the dialog's buttons in turn call
     * the static shareInvite.
     */
    private void showShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40564, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40565, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.no_net_retry:
                if (!TextUtils.isEmpty(anonymousAccountId)) {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
                break;

            case R.id.right_coin:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jump_fragment", "task_page");
                startActivity(intent);
                LongZhouActivity.this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40566, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (webView != null) {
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
            webView = null;
        }
        handler.removeCallbacksAndMessages(null);

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Static so ShareDialog can call it without holding the activity. With link head H and account
     * id A, the link becomes H?productID=100410031&supaNo=A&clientId=…&channelId=…&versionCode=….
     * That link goes to ShareUtils together with the title, the description, the channel passed in
     * and the image resource.
     */
    public static void shareInvite(int resId, int channel) {
        if (PatchProxy.proxy(new Object[]{resId, channel}, null, changeQuickRedirect, true, 40567, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String urlHead = ConfigReader.getString("l_z_e_config.prop", "share_click_url", "");
        if (TextUtils.isEmpty(urlHead)) {
            urlHead = "https://file.promo.example/59689965/duanwu-2021/index.html#/friends";
        }

        ShareUtils.shareUrl("帮我赢得赛龙舟", "千元红包、拼多多购物券等你拿",
                (urlHead + "?productID=" + "100410031" + "&" + "supaNo=" + anonymousAccountId + "&clientId=" + AppContext.getClientId() + "&channelId=" + AppContext.channel() + "&versionCode=" + AppContext.versionCode()),
                channel, resId, "long_zhou_s_");
    }

    @Subscribe
    public void ShareCallback(ShareEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 40570, new Class[]{ShareEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        webView.evaluateJavascript("javascript:getShareImageUrl()", new ValueCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceiveValue(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 40554, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // evaluateJavascript delivers the JSON encoding of the result, so a string result
                // arrives still wrapped in its quotes.
                postShare((String) o);
            }

            public void postShare(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 40553, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                HandlerUtils.getMainHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                    }
                });
            }
        });


    }

    /**
     * Marker event without fields; posting one triggers ShareCallback on a live activity.
     */
    public static class ShareEvent {
    }
}
