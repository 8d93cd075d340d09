/*
 * Runs the purchase page. On create it reads intent extras, picks a page variant from remote
 * config or the intent, registers on EventBus, observes the view model's pay request and requests
 * the goods list. A purchase click is debounced and checked for network and WeChat support before
 * goodsPay is called. A successful pay request is sent through the WeChat API, and a
 * ConfirmPaidHolder event later shows a success or error dialog. Back, or the success dialog,
 * leads to exitPage, which may show one interstitial. onAdFlowFinished then finishes the page,
 * possibly after opening a result activity chosen by RESULT_TYPE.
 */
package com.miletix.filesgo.vip.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.baselib.ui.activity.BaseActivity;
import clean.PackageUtils;
import com.miletix.filesgo.utils.DialogUtils;
import com.batterysave.activity.SavePowerResultActivity;
import com.ads.sdk.ClassRefs;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.ConfirmPaidHolder;
import com.ads.sdk.ConstructorMarker;
import com.ads.sdk.GoodsItem;
import com.ads.sdk.InterstitialAdHelper;
import kotlin.Lazy;
import com.ads.sdk.NetworkChecker;
import com.ads.sdk.NoArgFunction;
import com.ads.sdk.NullCheck;
import com.ads.sdk.Resource;
import com.ads.sdk.PayResultDialog;
import com.ads.sdk.ResourceState;
import com.ads.sdk.SecurityReporter;
import com.ads.sdk.TextSearch;
import com.miletix.filesgo.R;
import com.miletix.filesgo.scene.internetbooster.ui.NetWorkSpeedResultActivity;
import com.miletix.filesgo.ui.boost.NotificationBoostResultActivity;
import com.miletix.filesgo.ui.result.AntivirusCleanedResultActivity;
import com.miletix.filesgo.ui.result.NotificationCleanResultActivity;
import com.miletix.filesgo.ui.result.RubbishCleanedResultActivity;
import com.miletix.filesgo.ui.ui.CpuCoolResultNewActivity;
import com.miletix.filesgo.utils.WXUtil;
import com.miletix.filesgo.vip.pay.fragments.PayFragmentV1;
import com.miletix.filesgo.vip.pay.fragments.PayFragmentV2;
import com.miletix.filesgo.vip.pay.fragments.PayFragmentV3;
import com.miletix.filesgo.wifi.WifiScanAbnormalResultNewActivity;
import com.miletix.filesgo.wifi.WifiScanNormalResultNewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.wxapi.RemoveAdManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host activity that displays a pay view and handles the state of different pay steps:
 * - Initiate pay request to payment provider.
 * - Pay request is successful or an error occurs.
 * - Pay completion.
 */
public final class UserPayHostActivity extends BaseActivity implements InterstitialAdHelper.Callback, PayHost {
    /**
     * Robust hook that every method of this class passes to PatchProxy.proxy before running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to false in the static initializer, so isDebugEnabled returns false and the observer's
     * logs are skipped unless a patch answers instead.
     */
    private static final boolean DEBUG;
    /**
     * Shared PayLauncher, used by launch and by the pay observer for its debug check.
     */
    public static final PayLauncher companion;
    /**
     * Lazily built IAPViewModel, scoped to this activity's ViewModelStore and default factory
     * through the two producer classes. It is created on the first getViewModel call.
     */
    private final Lazy viewModel;
    /**
     * Time of the last purchase click that canStartPurchase accepted. It starts at 0, so the first
     * click always passes the 1000 ms debounce.
     */
    private long lastClickTime;
    /**
     * Holds "null" until readIntentExtras replaces it with the pay_from_source extra, or with
     * "unknown" when that extra is missing. It is attached to every analytics report.
     */
    private String fromSource = "null";
    /**
     * Most recent non-null product passed to onPurchaseClick. Its price goes into analytics, and
     * null is reported while nothing has been clicked.
     */
    private GoodsItem selectedProduct;
    /**
     * From pay_to_result. When true, leaving skips the ad and onAdFlowFinished opens a result page
     * before finishing.
     */
    private boolean payToResult;
    /**
     * From pay_enter_type, default 1001. It is passed only to PayFragmentV1.
     */
    private int enterType;
    /**
     * The three dialogs are created on first use and then reused. onDestroy detaches the listeners
     * of the success and loading dialogs.
     */
    private PayResultDialog successDialog;
    private PayResultDialog loadingDialog;
    private PayResultDialog errorDialog;
    /**
     * Main-looper handler that runs finishDelayed. onDestroy clears its queue so a pending finish
     * cannot run after destruction.
     */
    private final Handler mainHandler;
    /**
     * -1 unless the intent supplies pay_page_type. Any positive value replaces payType in
     * showPayFragment.
     */
    private int pageType = -1;

    static {
        DEBUG = false;
        companion = new PayLauncher(null);
    }

    public UserPayHostActivity() {
        NoArgFunction factoryProducer = new ViewModelFactoryProducer(this);
        viewModel = (Lazy) new ViewModelLazy(ClassRefs.getClassRef(IAPViewModel.class), new ViewModelStoreProducer(this), factoryProducer);
        mainHandler = new Handler(Looper.getMainLooper());
        // This 2 is temporary: onCreate calls loadPayType, which overwrites it with the config
        // value (default 1).
        payType = 2;
    }


    /**
     * Page variant: 1, 2 and 3 pick PayFragmentV1, V2 and V3, and getPayTypeName turns the value
     * into an analytics label.
     */
    private int payType;


    public static final boolean isDebug() {
        return DEBUG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Robust patch that reports isSupported has handled onCreate itself, so the original
        // body is skipped. Every method here follows the same pattern.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 43586, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_host);
        // readIntentExtras and loadPayType must run before showPayFragment, which combines
        // pageType from the intent with payType from config.
        readIntentExtras();
        loadPayType();

        // Registration is needed for showPayResult to receive ConfirmPaidHolder events. It pairs
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);

        observePayState();
        showPayFragment();

        // Cleared so the first onProductShown after creation reports the page view exactly once.
        pageShown = false;
        getViewModel().requestGoods();
    }

    /**
     * Adds the pay fragment that matches the page type.
     */
    private final void showPayFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An intent page type overrides the config. Example: config gives 2 and pay_page_type is
        // 3, so payType becomes 3, PayFragmentV3 is added with tag "fragment#3", and analytics
        // later say "animation".
        if (pageType > 0) {
            payType = pageType;
        }
        // 1 maps to V1 with enterType, 2 to V2 and 3 to V3. Any other value also falls back to V1
        // with enterType, although getPayTypeName then reports "unknown type = N".
        final Fragment fragment = payType != 1 ? payType != 2 ? payType != 3 ? PayFragmentV1.Companion.newInstance(enterType) : PayFragmentV3.Companion.newInstance() : PayFragmentV2.Companion.newInstance() : PayFragmentV1.Companion.newInstance(enterType);
        // commitNow adds the fragment synchronously, so it exists before requestGoods runs at the
        // end of onCreate. setMaxLifecycle caps it at RESUMED.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container_1, fragment, fragmentTag(payType))
                .show(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitNow();
    }

    private final void observePayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The observer is registered with this activity as lifecycle owner, so each pay request
        // result from goodsPay arrives here.
        getViewModel().getPayRequest().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 43456, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPayResource((Resource) obj);
            }

            public final void onPayResource(Resource<? extends PayReq> payResource) {
                if (PatchProxy.proxy(new Object[]{payResource}, this, changeQuickRedirect, false, 43457, new Class[]{Resource.class}, Void.TYPE).isSupported) {
                    return;
                }
                Resource<? extends PayReq> resource = payResource;
                // On SUCCESS the resource data is the PayReq built by the view model, and it is
                // sent to WeChat. The payment outcome is not handled here.
                if (resource.getState() == ResourceState.SUCCESS) {
                    if (UserPayHostActivity.companion.isDebugEnabled()) {
                        Log.d("Pay.UserPayActivity", "商品购买流程正常, message = " + resource.getMessage() + ", 发送请求消息到 WXPayEntryActivity");
                    }
                    IWXAPI wxApi = WXUtil.getWxApi();
                    Object request = resource.getData();
                    // Missing request data throws through NullCheck.throwNpe rather than passing
                    // null to sendReq.
                    if (request == null) {
                        NullCheck.throwNpe();
                    }
                    wxApi.sendReq((BaseReq) request);
                } else if (resource.getState() == ResourceState.ERROR || resource.getState() == ResourceState.LOADING) {
                    if (UserPayHostActivity.companion.isDebugEnabled()) {
                        Log.e("Pay.UserPayActivity", "商品购买失败, " + resource.getMessage());
                    }
                    // Goes through the static helper to reach the private showErrorDialog.
                    showPayError(UserPayHostActivity.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Reports the page exit with the selected product's price (null if none was clicked) and
        // the variant label.
        SecurityReporter.reportTextStyle(this.fromSource, "SubscriptionPageExitButton", null, this.selectedProduct != null ? this.selectedProduct.getPrice() : null, getPayTypeName());

        EventBus.getDefault().unregister(this);
        // Detaching the listeners and dropping the references stops the two dialogs from keeping
        // this activity reachable. The inner null checks cannot fail after the outer ones.
        if (successDialog != null) {
            if (successDialog == null) {
                NullCheck.throwNpe();
            }
            successDialog.setListener((PayResultDialog.Listener) null);
            successDialog = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog == null) {
                NullCheck.throwNpe();
            }
            loadingDialog.setListener((PayResultDialog.Listener) null);
            loadingDialog = null;
        }
        // Cancels any finish still waiting from finishDelayed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private final void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Without an intent the defaults stay: fromSource "null", payToResult false, enterType 0
        // and pageType -1.
        if (intent != null) {
            String stringExtra = getIntent().getStringExtra("pay_from_source");
            // A missing source becomes "unknown", so analytics never receive a null source from
            // here.
            fromSource = stringExtra == null ? "unknown" : stringExtra;
            payToResult = getIntent().getBooleanExtra("pay_to_result", false);
            enterType = getIntent().getIntExtra("pay_enter_type", 1001);
            pageType = getIntent().getIntExtra("pay_page_type", -1);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called. Back always goes through exitPage, which may show
        // an interstitial or open a result page instead of just finishing.
        SecurityReporter.reportLockerSource("IAPTestPurchaseExit", "", "");
        exitPage();
    }

    /**
     * Guard so the SubscriptionPage view is reported once per activity instance, however often
     * onProductShown is called.
     */
    private boolean pageShown;

    @Override
    public void onProductShown(final GoodsItem product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 43592, new Class[]{GoodsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!pageShown) {
            // A null product is reported with a null price.
            SecurityReporter.reportTextStyle(this.fromSource, "SubscriptionPage", "", product != null ? product.getPrice() : null, getPayTypeName());
        }
        pageShown = true;
    }


    private final IAPViewModel getViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43585, new Class[0], IAPViewModel.class);
        if (proxy.isSupported) {
            return (IAPViewModel) proxy.result;
        }
        // The first call makes the ViewModelLazy build the view model through the store and
        // factory producers. Later calls return the same instance.
        return (IAPViewModel) viewModel.getValue();
    }

    private final String fragmentTag(int fragmentType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentType}, this, changeQuickRedirect, false, 43593, new Class[]{int.class}, String.class);
        // Tag for the fragment in the container; for example, 2 gives "fragment#2".
        return proxy.isSupported ? (String) proxy.result : "fragment#" + fragmentType;
    }

    private final void loadPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads key i_p_t from iap.prop and falls back to 1 when it is absent.
        payType = ConfigReader.getInt("iap.prop", "i_p_t", 1);
    }

    public boolean checkWxPayAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43595, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a network it returns false. The toast is shown only on a thread with a Looper,
        // which Toast.makeText needs.
        if (!NetworkChecker.isNetworkConnected(this)) {
            if (Looper.myLooper() != null) {
                Toast.makeText(this, com.miletix.filesgo.R.string.applock_gp_error_no_network, 0).show();
            }
            return false;
        }
        IWXAPI wxApi = WXUtil.getWxApi();
        NullCheck.checkNotNull(wxApi, "WXUtil.getWxApi()");
        // The installed WeChat's reported SDK level must be at least the fixed minimum shown.
        boolean supportWx = wxApi.getWXAppSupportAPI() >= 570425345;
        // Both the package being installed and the SDK level are required. Otherwise a toast
        // explains that WeChat pay is not supported and false is returned.
        if (PackageUtils.isInstalled(this, "com.tencent.mm") && supportWx) {
            return true;
        }
        Toast.makeText(this, getString(R.string.not_support_wx_pay), Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean canStartPurchase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43596, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Debounce: with lastClickTime 10000 and the time now 10800, the gap of 800 is at most
        // 1000, so the click is rejected. The timestamp is left unchanged, so the window runs from
        // the last accepted click, not the last tap.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        // Only accepted clicks are reported as purchase-button presses.
        SecurityReporter.reportTextStyle(this.fromSource, "SubscriptionPagePurchaseButton", null, this.selectedProduct != null ? this.selectedProduct.getPrice() : null, getPayTypeName());
        return true;
    }

    @Override
    public void onPurchaseClick(GoodsItem pay) {
        if (PatchProxy.proxy(new Object[]{pay}, this, changeQuickRedirect, false, 43597, new Class[]{GoodsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        final GoodsItem goods = pay;
        // A null product is ignored entirely. A non-null one is stored even when the debounce or
        // the WeChat check then rejects the click.
        if (goods != null) {
            selectedProduct = goods;
            // The debounce runs before the WeChat check, so a click rejected for lack of network
            // still starts the 1000 ms window.
            if (canStartPurchase()) {
                if (checkWxPayAvailable()) {
                    String price = goods.getPrice();
                    // An empty or null price is reported as "unknown price".
                    if (TextUtils.isEmpty(price)) {
                        price = "unknown price";
                    }
                    SecurityReporter.reportTextStyle(fromSource, "IAPTestPurchaseRevenue", "", price, null);

                    // The pay request that results comes back through the observer set up in
                    // observePayState.
                    getViewModel().goodsPay(goods.getGoodsId());
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread and only while registered, between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void showPayResult(ConfirmPaidHolder confirmPaidHolder) {
        if (PatchProxy.proxy(new Object[]{confirmPaidHolder}, this, changeQuickRedirect, false, 43598, new Class[]{ConfirmPaidHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((confirmPaidHolder != null ? confirmPaidHolder.data : null) == null) {
            // No confirmed payment data: show the error dialog.
            showErrorDialog();
        } else {
            // Confirmed payment data is reported here, and showSuccessDialog reports again with
            // price and variant.
            SecurityReporter.reportLockerSource("IAPTestPurchaseSuccess", null, null);

            showSuccessDialog();
        }
    }

    /**
     * Display dialog when user successfully purchases in-app subscription.
     */
    private void showSuccessDialog() {
        // The dialog is built and its text styled only once. The analytics report, the show call
        // and the AutoCleanManager notice repeat on every call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (successDialog == null) {
            successDialog = new PayResultDialog(this, com.miletix.filesgo.R.layout.dialog_pay_success);
            // The word is inserted into the pay_success_tips string format and then searched for
            // to place the span.
            String string_id = getString(R.string.pay_success_tips, "会员");


            SpannableStringBuilder builder = new SpannableStringBuilder(string_id);
            ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#ff0000"));
            // Colors the word red from its first index to index + 2, its length.
            builder.setSpan(what, TextSearch.indexOf((CharSequence) string_id, "会员", 0, false, 6, (Object) null), TextSearch.indexOf((CharSequence) string_id, "会员", 0, false, 6, (Object) null) + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (successDialog == null) {
                NullCheck.throwNpe();
            }
            successDialog.setContent(builder);

            if (successDialog == null) {
                NullCheck.throwNpe();
            }
            // Confirm dismisses the dialog and then leaves the page. Close goes straight to
            // closePayPage, so both end in exitPage.
            successDialog.setListener(new PayResultDialog.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick(PayResultDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43624, new Class[]{PayResultDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NullCheck.checkParameterNotNull(dialog, "dialog");
                    DialogUtils.dismiss((Dialog) dialog);
                    // Leave the pay page once the success dialog is confirmed.
                    UserPayHostActivity.closePayPage(UserPayHostActivity.this);
                }

                @Override
                public void onCloseClick(PayResultDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43625, new Class[]{PayResultDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NullCheck.checkParameterNotNull(dialog, "dialog");

                    closePayPage(UserPayHostActivity.this);
                }
            });
        }

        // Includes the variant label, which reflects any pageType override because showPayFragment
        // wrote it into payType.
        SecurityReporter.reportTextStyle(this.fromSource, "SubscriptionPagePurchaseSuccess", null, this.selectedProduct != null ? this.selectedProduct.getPrice() : null, getPayTypeName());

        // Show dialog.
        DialogUtils.show((Dialog) successDialog);
        // Runs after the dialog is shown, on every call.
        com.autoclean.AutoCleanManager.getInstance().onPurchaseSuccess();
    }

    private final String getPayTypeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43600, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Labels for analytics: 1 gives "type:default", 2 "white", 3 "animation", and 7 would give
        // "unknown type = 7".
        switch (payType) {
            case 1:
                return "type:default";
            case 2:
                return "white";
            case 3:
                return "animation";
            default:
                return "unknown type = " + payType;
        }
    }

    private void showErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built once with ErrorDialogListener and reused. Neither of its buttons
        // leaves the page, so the user stays on the purchase page after an error.
        if (errorDialog == null) {
            PayResultDialog dialog = new PayResultDialog(this, com.miletix.filesgo.R.layout.dialog_pay_error);
            errorDialog = dialog;

            if (dialog == null) {
                NullCheck.throwNpe();
            }
            dialog.setListener(new ErrorDialogListener());
        }
        DialogUtils.show((Dialog) errorDialog);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // adPending is true once showAd has reported an ad. Coming back to this activity then
        // continues the exit flow as if it had finished normally.
        if (adPending) {
            onAdFlowFinished(true);
        }
    }

    private void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A page that is already finishing ignores further exit requests.
        if (isFinishing()) {
            return;
        }
        // Pages meant to lead to a result skip the ad and go straight to the result page.
        if (payToResult) {
            onAdFlowFinished(true);
            return;
        }
        // Users without ads leave this page directly.
        RemoveAdManager instance = RemoveAdManager.getInstance();
        NullCheck.checkNotNull(instance, "RemoveAdManager.getInstance()");
        if (instance.isAdRemoved()) {
            onAdFlowFinished(true);
            return;
        }
        // If ad is off, by default it will exit this page and start target page directly.
        if (ConfigReader.getInt("juhe_inter_ads_on.prop", "show_inter_ads_before_result", 1) != 1) {
            onAdFlowFinished(true);
            return;
        }
        // We only load and show ad once.
        if (interAdShown) {
            // An ad is tried at most once per page. Later exits go directly to onAdFlowFinished.
            onAdFlowFinished(true);
            return;
        }
        // Set before showAd, so a later exit skips the ad whatever showAd returns.
        interAdShown = true;
        // Remembers whether the ad was shown, so the next onResume continues the flow.
        adPending = InterstitialAdHelper.showAd(this, this);
    }

    /**
     * Whether exitPage has already tried to show an interstitial.
     */
    private boolean interAdShown;
    /**
     * Result of InterstitialAdHelper.showAd, checked in onResume.
     */
    private boolean adPending;

    /**
     * Opens the result page given by RESULT_TYPE when requested, then finishes this page.
     */
    @Override
    public void onAdFlowFinished(boolean keepChain) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(keepChain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without payToResult it just finishes, whatever keepChain is. With it, the RESULT_TYPE
        // extra picks the result activity, and all of this intent's extras are copied into it. A
        // missing or unknown type (-1 by default) opens nothing, and the page then finishes only
        // when keepChain is true.
        if (payToResult) {
            switch (getIntent().getIntExtra("RESULT_TYPE", -1)) {
                case 302:
                    Intent intent_cpu = new Intent(this, CpuCoolResultNewActivity.class);
                    // The same pattern repeats in each case: extras are copied only when present,
                    // so a result page can start with no extras at all.
                    if (getIntent() != null && getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_cpu.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent_cpu);
                    break;
                case 303:
                // 303 and 333 both open RubbishCleanedResultActivity with the same AD_FROM_SOURCE
                // value.
                case 333:
                    Intent rubbish_intent = new Intent(this, RubbishCleanedResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        rubbish_intent.putExtras(getIntent().getExtras());
                    }
                    rubbish_intent.putExtra("AD_FROM_SOURCE", "JunkFilesResultPage");
                    startActivity(rubbish_intent);
                    break;
                case 304:
                    Intent intent_save = new Intent(this, SavePowerResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_save.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent_save);
                    break;
                case 305:
                    Intent intent_antivirus = new Intent(this, AntivirusCleanedResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_antivirus.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent_antivirus);
                    break;
                case 307:
                    Intent intent_boost = new Intent(this, NotificationBoostResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_boost.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent_boost);
                    break;
                case 308:
                    Intent intent_notify = new Intent(this, NotificationCleanResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_notify.putExtras(getIntent().getExtras());
                    }
                    // Unlike the other cases, 308 also sets both a statistics source and an ad
                    // source extra.
                    intent_notify.putExtra("key_statistic_constants_from_source", "TransitionPage");
                    intent_notify.putExtra("AD_FROM_SOURCE", "NotifyCleanerResultPage");
                    startActivity(intent_notify);
                    break;
                case 310:
                    Intent intentNormal = new Intent(this, WifiScanNormalResultNewActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intentNormal.putExtras(getIntent().getExtras());
                    }
                    startActivity(intentNormal);
                    break;
                case 311:
                    Intent intentAbnormal = new Intent(this, WifiScanAbnormalResultNewActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intentAbnormal.putExtras(getIntent().getExtras());
                    }
                    startActivity(intentAbnormal);
                    break;
                case 315:
                    // 315 opens the same activity as 305, adding only the statistics source extra.
                    Intent intentWhatsapp = new Intent(this, AntivirusCleanedResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intentWhatsapp.putExtras(getIntent().getExtras());
                    }
                    intentWhatsapp.putExtra("key_statistic_constants_from_source", "TransitionPage");
                    startActivity(intentWhatsapp);
                    break;
                case 328:
                    Intent intent_net = new Intent(this, NetWorkSpeedResultActivity.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        Intent intent = getIntent();
                        NullCheck.checkNotNull(intent, "intent");
                        NullCheck.checkNotNull(intent.getExtras(), "intent.extras");
                        intent_net.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent_net);
                    break;
            }
            // When keepChain is false the result page is started but this page stays open.
            if (keepChain) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean isHostFinishing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43606, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports this activity's finishing state to the ad helper through the Callback interface.
        return isFinishing();
    }

    /**
     * Schedules the activity to be finished after the given delay.
     *
     * @param millis Finish activity in the specified milliseconds.
     */
    @Override
    public void finishDelayed(long millis) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(millis)}, this, changeQuickRedirect, false, 43607, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The finish runs on the main looper after the delay unless onDestroy has cleared the
        // handler first.
        mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserPayHostActivity.this.finish();
            }
        }, millis);
    }

    /**
     * Holds the static launch logic and the debug check. One instance lives in the companion
     * field.
     */
    public static final class PayLauncher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayLauncher(ConstructorMarker marker) {
            this();
        }

        private PayLauncher() {
        }

        /**
         * Returns DEBUG unless a patch supplies the answer.
         */
        public final boolean isDebugEnabled() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43614, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserPayHostActivity.isDebug();
        }

        /**
         * Starts pay flow by opening host activity.
         */
        public final void startPayFromSource(Context context, String fromSource) {
            if (PatchProxy.proxy(new Object[]{context, fromSource}, this, changeQuickRedirect, false, 43615, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            NullCheck.checkParameterNotNull(context, "context");
            // Remote config gate: the page opens only when main_top_crown in wx_pay_icon_show.prop
            // equals 1. With the default of 0, a missing config means calls do nothing.
            if (ConfigReader.getInt("wx_pay_icon_show.prop", "main_top_crown", 0) != 1) {
                return;
            }
            Intent intent = new Intent(context, UserPayHostActivity.class);
            intent.putExtra("pay_from_source", fromSource);
            // Adds a launch flag only when the context is not an Activity, such as an application
            // or service context.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Static bridge used by the success dialog's anonymous listener to reach the private exitPage.
     */
    public static final void closePayPage(UserPayHostActivity userPayHostActivity) {
        if (PatchProxy.proxy(new Object[]{userPayHostActivity}, null, changeQuickRedirect, true, 43609, new Class[]{UserPayHostActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        userPayHostActivity.exitPage();
    }

    /**
     * Static bridge used by the pay request observer to reach the private showErrorDialog.
     */
    public static final void showPayError(final UserPayHostActivity userPayHostActivity) {
        if (PatchProxy.proxy(new Object[]{userPayHostActivity}, null, changeQuickRedirect, true, 43608, new Class[]{UserPayHostActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        userPayHostActivity.showErrorDialog();
    }

    /**
     * The intent built here carries only pay_from_source. payToResult is therefore false, and
     * leaving ends in finish() without a result page.
     */
    public static final void launch(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 43612, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        companion.startPayFromSource(context, str);
    }
}
