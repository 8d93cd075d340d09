/*
 * Keeps the ad-removal status for the current device ID. It fetches the status from a server,
 * caches it as JSON in preferences and exposes it through LiveData. loadRemoveAdStatus first
 * obtains the ID when none is held, then calls requestRemoveAdInfo. That callback compares the
 * previous value (memory, else cache) with the response, stores the new bean and posts a
 * RemoveAdEvent when has is 1. Both a connectivity receiver and refreshIfExpired start that load,
 * and isAdRemoved answers from memory, falling back to the cached JSON.
 */
package com.fennevel.master.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import bolts.Task;

import com.ads.sdk.AdContext;
import com.ads.sdk.DeviceIdLoader;
import com.ads.sdk.HasDelAdParser;
import com.ads.sdk.HasRightRequest;
import com.ads.sdk.NetworkChecker;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.RemoveAdEvent;
import com.ads.sdk.SecurityReporter;
import com.miletix.filesgo.App;
import com.miletix.filesgo.SwitchConfig;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.HasDelAdResBean;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.zeus.h;
import org.zeus.i;
import org.zeus.k;

public class RemoveAdManager {

    /**
     * 缓存的是去除广告的状态数据，has为1说明去除广告了
     */

    private static volatile RemoveAdManager instance;
    /**
     * Handed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once, giving back the patched result where it has one, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance both writes and reads the cached bean, so both directions use the same field
     * mapping.
     */
    private final Gson gson = new Gson();
    /**
     * Stays empty until DeviceIdLoader delivers an ID; it is sent with each request and added to
     * both reports.
     */
    private String userId;
    /**
     * A null value means nothing is in memory yet, and readers then fall back to the preferences
     * cache.
     */
    private MutableLiveData<HasDelAdResBean.DataBean> dataLiveData = new MutableLiveData<>();
    /**
     * Starts at 0, so the first refreshIfExpired call always starts a load.
     */
    private long lastRequestTime = 0L;

    /**
     * Runs once through getInstance and registers on the application context, so the receiver is
     * not tied to any activity.
     */
    private RemoveAdManager() {
        dataLiveData = new MutableLiveData<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        App.instance.getApplication().registerReceiver(new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 42704,
                        new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                    return;
                }
                // A load starts only when the network is connected afterwards; losing the
                // connection starts nothing.
                if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                    if (NetworkChecker.isNetworkConnected(context)) {
                        loadRemoveAdStatus();
                    }
                }
            }
        }, filter);
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the inner check stops two threads that both saw null from building twice.
     */
    public static RemoveAdManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42690, new Class[0],
                RemoveAdManager.class);
        if (result.isSupported) {
            return (RemoveAdManager) result.result;
        }
        if (instance == null) {
            synchronized (RemoveAdManager.class) {
                if (instance == null) {
                    instance = new RemoveAdManager();
                }
            }
        }
        return instance;
    }

    // 距上次请求超过一小时才重新请求
    public void refreshIfExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42691, new Class[0], void.class).isSupported) {
            return;
        }
        // If the last request ran at 10:00:00, a call at 10:30 does nothing, while a call at
        // 11:00:01 is 3,600,001 ms later and reloads.
        if (System.currentTimeMillis() - lastRequestTime > 3600000L) {
            // The load runs on a background thread, so the caller never waits for the device ID or
            // the network.
            Task.callInBackground(new Callable<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object call() throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42710,
                            new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    loadRemoveAdStatus();
                    return null;
                }
            });
        }
    }

    /**
     * Sends userId with the request, so it must follow loadRemoveAdStatus having set the ID; the
     * result arrives in one of the two callbacks below.
     */
    private void requestRemoveAdInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42692, new Class[0], void.class).isSupported) {
            return;
        }
        // 请求接口获取是否去除了广告
        HasRightRequest saver = new HasRightRequest(userId, "1050");
        i<HasDelAdResBean.DataBean> transfer = new i<>(AdContext.getContext(), saver, new HasDelAdParser());
        transfer.a(new h<HasDelAdResBean.DataBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(k<HasDelAdResBean.DataBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42702,
                        new Class[]{k.class}, void.class).isSupported) {
                    return;
                }
                // The earlier state must be read before postValue below replaces it, or a switch
                // from 1 to 0 could not be detected.
                boolean isPrevRemoveAd = false;
                if (dataLiveData.getValue() != null) {
                    if (dataLiveData.getValue().has == 1) {
                        isPrevRemoveAd = true;
                    }
                } else {
                    HasDelAdResBean.DataBean dataBean = readCachedBean();
                    if (dataBean != null) {
                        if (dataBean.has == 1) {
                            isPrevRemoveAd = true;
                        }
                    }
                }
                // 分发结果，并且更新到内存
                dataLiveData.postValue(response.c);
                if (response.c != null) {
                    HasDelAdResBean.DataBean dataBean = response.c;
                    String json = gson.toJson(dataBean);
                    // Stored under the same key that readCachedBean reads, so the status survives
                    // a restart.
                    PrefsHelper.put(AdContext.getContext(), "key_remove_ad", json);
                    if (1 == dataBean.has) {
                        // 当成功获取到去除广告的状态，开始分发去除广告事件
                        EventBus.getDefault().post(new RemoveAdEvent());
                    } else {
                        // 从去除广告变为恢复广告时打点
                        if (isPrevRemoveAd) {
                            // Reported only on a change from has 1 to another value, not on every
                            // response without ad removal.
                            Bundle bundle = new Bundle();
                            bundle.putString("name_s", "vip_state_change");
                            bundle.putString("text_s", userId);
                            SecurityReporter.dispatch(67247477, bundle);
                        }
                    }
                }
            }

            @Override
            public void a(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 42703,
                        new Class[]{Exception.class}, void.class).isSupported) {
                    return;
                }
                // On failure, memory is filled from the cache only when empty, so a value already
                // loaded is kept.
                if (dataLiveData.getValue() == null) {
                    HasDelAdResBean.DataBean data = readCachedBean();
                    if (data != null) {
                        dataLiveData.postValue(data);
                        if (1 == data.has) {
                            // 当成功获取到去除广告的状态，开始分发去除广告事件
                            EventBus.getDefault().post(new RemoveAdEvent());
                        }
                    }
                }
                // Every failure is reported with the message and user ID, plus "1" or "0" from
                // SwitchConfig.isTotalControlEnabled.
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "vip_request_fail");
                bundle.putString("text_s", e.getMessage());
                bundle.putString("flag_s", userId);
                bundle.putString("result_code_s", SwitchConfig.isTotalControlEnabled() ? "1" : "0");
                SecurityReporter.dispatch(67247477, bundle);
            }
        });
    }

    /**
     * Callers can observe this to react when a response or cached value is posted.
     */
    public MutableLiveData<HasDelAdResBean.DataBean> getDataLiveData() {
        return dataLiveData;
    }

    public boolean isAdRemoved() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42693, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (dataLiveData == null) {
            dataLiveData = new MutableLiveData<>();
        }
        // postValue delivers later on the main thread, so the answer here comes from the local
        // bean rather than from getValue.
        if (dataLiveData.getValue() == null) {
            //内存为空，读取配置
            HasDelAdResBean.DataBean data = readCachedBean();
            if (data != null) {
                dataLiveData.postValue(data);
                if (1 == data.has) {
                    return true;
                }
            }
            return false;
        }
        // 实际上这里只需要把内存级别的数据给取出来就好
        if (dataLiveData.getValue().has == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Entry point used by the connectivity receiver and refreshIfExpired; it can also be called
     * directly to force a load.
     */
    public void loadRemoveAdStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42694, new Class[0], void.class).isSupported) {
            return;
        }
        // 没有ID时先获取ID再请求
        if (TextUtils.isEmpty(userId)) {
            DeviceIdLoader.loadDeviceId(App.instance.getApplication(), new DeviceIdLoader.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDeviceIdLoaded(String id) {
                    if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 42705,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    userId = id;
                    requestRemoveAdInfo();
                    // The time is stamped right after the request is issued, not when the response
                    // comes back.
                    lastRequestTime = System.currentTimeMillis();
                }
            });
        } else {
            requestRemoveAdInfo();
            lastRequestTime = System.currentTimeMillis();
        }

    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed.
     */
    private HasDelAdResBean.DataBean readCachedBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42696, new Class[0],
                HasDelAdResBean.DataBean.class);
        if (result.isSupported) {
            return (HasDelAdResBean.DataBean) result.result;
        }
        String json = PrefsHelper.get(AdContext.getContext(), "key_remove_ad", "");
        if (!TextUtils.isEmpty(json)) {
            HasDelAdResBean.DataBean dataBean = null;
            try {
                // Any parse exception is swallowed, so a corrupt entry behaves like an empty
                // cache.
                dataBean = gson.fromJson(json, HasDelAdResBean.DataBean.class);
            } catch (Exception e) {
                // 解析失败时返回null
            }
            return dataBean;
        }
        return null;
    }

}
