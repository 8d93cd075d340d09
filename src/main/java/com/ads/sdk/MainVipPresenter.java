/*
 * Implements the AresMainFragment callbacks for the main page. Task and banner clicks start
 * activities, and the VIP exchange click runs a two-step network flow. That flow shows a loading
 * dialog, fetches the goods list, picks the entry with equityId "1060", parses its first goods id
 * and calls ExchangeApi.exchangeGoods. Each outcome path hides the loading dialog and then shows a
 * toast, shows an ExchangeRewardDialog, or tells MainActivity about the exchange. The exchanging
 * flag changes only inside setLoadingVisible and blocks a second request while one is pending. The
 * activity is held weakly, and each entry point returns early once it has been cleared.
 */
package com.ads.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import clean.TaskItem;

import com.ares.ui.AresMainFragment;
import clean.DimenUtils;
import com.baselib.utils.ToastUtil;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.longzhou.LongZhouActivity;
import com.miletix.filesgo.ui.main.MainActivity;
import com.miletix.filesgo.ui.main.dialog.LoadingDialog;
import com.miletix.filesgo.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.AdGoodsDataBean;
import com.fennevel.master.wxapi.RemoveAdManager;

import org.zeus.h;
import org.zeus.i;
import org.zeus.k;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MainVipPresenter implements AresMainFragment.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from setLoadingVisible(true) until setLoadingVisible(false); onVipExchangeClick ignores
     * taps while it is set.
     */
    private boolean exchanging;
    /**
     * The banner config's getCornerRadius also reads this reference, so the activity may already
     * be gone there.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Non-null only while a loading dialog is being shown.
     */
    private Dialog loadingDialog;
    /**
     * Bound to the main looper, so the toast lambdas posted from the network callbacks run on the
     * main thread whatever thread delivers the callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainVipPresenter(FragmentActivity context) {
        this.activityRef = new WeakReference<>(context);
    }

    @Override
    public void onTaskClick(TaskItem infoFlowTask) {
        if (PatchProxy.proxy(new Object[]{infoFlowTask}, this, changeQuickRedirect, false, 42363, new Class[]{TaskItem.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // The factory may return null for a key it does not handle; nothing is started in that
        // case.
        Intent intent = TaskIntentFactory.create(activity, infoFlowTask.getKey(), "Task");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onVipWindowShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecurityReporter.reportSourceEvent("VipWindow", "Task", "");
    }

    @Override
    public boolean onVipExchangeClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42365, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Activity activity = this.activityRef.get();
        if (activity == null) {
            // Every path in this method returns true, whether the tap is ignored or a request is
            // started.
            return true;
        }
        if (this.exchanging) {
            return true;
        }
        // This flips exchanging to true before the request starts, so a second tap returns at the
        // check above until an outcome clears it.
        setLoadingVisible(activity, true);
        new i<>(AppEnv.getAppContext(), new GoodsListRequest(), new AdGoodsListParser()).a(new h<List<AdGoodsDataBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(k<List<AdGoodsDataBean>> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42335, new Class[]{k.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response is treated as a server error unless it is non-null, has code 200
                // and has a non-empty c.
                if (response == null || response.code != 200 || response.c == null || response.c.isEmpty()) {
                    Handler handler = MainVipPresenter.this.mainHandler;
                    Activity activity2 = activity;
                    handler.post(() -> showServerError(activity2));
                    MainVipPresenter.this.setLoadingVisible(activity, false);
                    return;
                }
                AdGoodsDataBean adGoodsDataBean = null;
                // The first non-null entry whose equityId equals "1060" wins; calling equals on
                // the literal tolerates a null equityId.
                for (AdGoodsDataBean adGoodsDataBean2 : response.c) {
                    if (adGoodsDataBean2 != null && "1060".equals(adGoodsDataBean2.equityId)) {
                        adGoodsDataBean = adGoodsDataBean2;
                        break;
                    }
                }
                // A matching entry also needs a non-empty goods list; otherwise control falls
                // through to the "goods missing" toast below.
                if (adGoodsDataBean != null && adGoodsDataBean.getGoods() != null && !adGoodsDataBean.getGoods().isEmpty()) {
                    final int i2;
                    try {
                        // Only the first goods item is used. Its goodsId must parse as an int:
                        // "12" gives 12, while "abc" or null throws and ends the flow with a
                        // toast.
                        i2 = Integer.parseInt(adGoodsDataBean.getGoods().get(0).goodsId);
                    } catch (Exception unused) {
                        MainVipPresenter.this.setLoadingVisible(activity, false);
                        Handler handler2 = MainVipPresenter.this.mainHandler;
                        Activity activity3 = activity;
                        handler2.post(() -> showGoodsLoadFailed(activity3));
                        return;
                    }
                    // The gold price is captured here so the 4107 failure path can show it in the
                    // error dialog.
                    final String str = adGoodsDataBean.getGoods().get(0).goldPrice;
                    ExchangeApi.exchangeGoods(i2, new ExchangeCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(ExchangeResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 42323, new Class[]{ExchangeResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The result is cast to ExchangeSuccess, so onSuccess must receive
                            // that subtype or this line throws ClassCastException.
                            handleSuccess((ExchangeSuccess) result);
                        }

                        public void handleSuccess(ExchangeSuccess success) {
                            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 42321, new Class[]{ExchangeSuccess.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Activity activity2 = activity;
                            // Only a MainActivity host is told about the exchange; any other host
                            // simply shows the dialog.
                            if (activity2 instanceof MainActivity) {
                                ((MainActivity) activity2).onVipExchanged();
                            }
                            MainVipPresenter.this.setLoadingVisible(activity, false);
                            // The reward text comes from the exchange result, not from the gold
                            // price read from the goods list.
                            DialogUtils.show(ExchangeRewardDialog.createRewardDialog(activity, success.getReward()));
                            // Reloads the remove-ad status after a successful exchange.
                            RemoveAdManager.getInstance().loadRemoveAdStatus();
                        }

                        @Override
                        public void onFailure(int i3, String str2) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i3), str2}, this, changeQuickRedirect, false, 42322, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MainVipPresenter.this.setLoadingVisible(activity, false);
                            // Only code 4107 shows the error dialog with the captured gold price;
                            // any other code just hides the loading dialog with no message.
                            if (i3 == 4107) {
                                DialogUtils.show(ExchangeRewardDialog.createErrorDialog(activity, str));
                            }
                        }
                    });
                    return;
                }
                Handler handler3 = MainVipPresenter.this.mainHandler;
                Activity activity4 = activity;
                handler3.post(() -> showGoodsMissing(activity4));
                MainVipPresenter.this.setLoadingVisible(activity, false);
            }

            // Shows a short toast (duration 0 is LENGTH_SHORT) reporting a server error.
            private static void showServerError(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 42340, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show(Toast.makeText(activity, "兑换失败：服务器错误", 0));
            }

            // Used when no matching entry or goods were found.
            private static void showGoodsMissing(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 42339, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show(Toast.makeText(activity, "兑换失败：获取商品信息失败", 0));
            }

            // Shows the same text as showGoodsMissing, but is reached when the goodsId fails to
            // parse.
            private static void showGoodsLoadFailed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 42338, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show(Toast.makeText(activity, "兑换失败：获取商品信息失败", 0));
            }

            @Override
            public void a(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 42336, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On the exception path, loading is hidden before the stack trace is printed and
                // the toast is posted.
                MainVipPresenter.this.setLoadingVisible(activity, false);
                exc.printStackTrace();
                Handler handler = MainVipPresenter.this.mainHandler;
                Activity activity2 = activity;
                handler.post(() -> showListError(activity2));
            }

            private static void showListError(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 42337, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show(Toast.makeText(activity, "兑换失败：商品信息获取失败", 0));
            }
        });
        // Returns at once; the outcome arrives later through the callbacks above.
        return true;
    }

    @Override
    public TaskBannerConfig getTaskBanner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42366, new Class[0], TaskBannerConfig.class);
        if (proxy.isSupported) {
            return (TaskBannerConfig) proxy.result;
        }
        // A new anonymous config is built on every call, and its getters read their values at call
        // time.
        return new TaskBannerConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public float getAspectRatio() {
                // The aspect ratio, background and image URL are constants that do not go through
                // the patch hook.
                return 4.6666665f;
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.long_zhou_task_bg;
            }

            @Override
            public int getCornerRadius() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42324, new Class[0], Integer.TYPE);
                if (proxy2.isSupported) {
                    return ((Integer) proxy2.result).intValue();
                }
                FragmentActivity fragmentActivity = MainVipPresenter.this.activityRef.get();
                if (fragmentActivity != null) {
                    // Uses 12 dp while the activity is alive, and falls back to a fixed 24 once it
                    // is gone.
                    return DimenUtils.dp2px((Context) fragmentActivity, 12.0f);
                }
                return 24;
            }

            @Override
            public String getImageUrl() {
                // Supplies no image URL.
                return null;
            }

            @Override
            public boolean isEnabled() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42325, new Class[0], Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // Enabled only when l_zh_enable in l_z_e_config.prop reads 1; with 0 passed as the
                // default, a missing value leaves the banner disabled.
                return 1 == ConfigReader.getInt("l_z_e_config.prop", "l_zh_enable", 0);
            }
        };
    }

    @Override
    public void onTaskBannerClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 42367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The banner key passed in is not used; every click opens LongZhouActivity.
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LongZhouActivity.class));
    }

    @Override
    public String getFromSource() {
        // A fixed source tag for this presenter.
        return "MainPage";
    }

    /**
     * Repeated calls with the same state return early, so calling true twice shows one dialog. The
     * context is used only when a new dialog has to be created.
     */
    private void setLoadingVisible(Context v, boolean b) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42368, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (b == this.exchanging) {
            return;
        }
        this.exchanging = b;
        if (b) {
            if (this.loadingDialog == null) {
                // Created with the context passed in, and released again when hidden.
                this.loadingDialog = new LoadingDialog(v);
            }
            DialogUtils.show(this.loadingDialog);
            return;
        }
        // After dismissing, the field is cleared, so the next show builds a fresh dialog from the
        // context passed in then.
        DialogUtils.dismiss(this.loadingDialog);
        this.loadingDialog = null;
    }
}
