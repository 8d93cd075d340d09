package com.fennevel.master.pay.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baselib.ui.activity.BaseActivity;
import com.ads.sdk.AdGoodsListParser;
import com.ads.sdk.GoodsListRequest;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fennevel.master.pay.bean.AdGoodsDataBean;

import java.util.List;

import org.zeus.NetworkResponse;
import org.zeus.RequestCallback;
import org.zeus.RequestExecutor;

/**
 * Shows the activity_ad_goods layout and, on creation, starts one goods-list request. The reply is
 * parsed by AdGoodsListParser into a list of AdGoodsDataBean and handed to the callback's
 * onResponse, while errors reach onFailure. The executor is given the application context, not the
 * activity.
 */
public class AdGoodsActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot patch handles onCreate, this returns before super.onCreate, so the patch must
        // call it itself, as Android requires.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 42711, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_goods);

        TextView t = (TextView) findViewById(R.id.tv1);

        GoodsListRequest request = new GoodsListRequest();
        RequestExecutor<List<AdGoodsDataBean>> task =
                new RequestExecutor<>(getApplicationContext(), request, new AdGoodsListParser());
        // The callback's generic type must match the parser's output type, a List of
        // AdGoodsDataBean.
        task.execute(new RequestCallback<List<AdGoodsDataBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(NetworkResponse<List<AdGoodsDataBean>> response) {
            }
        });

    }
}
