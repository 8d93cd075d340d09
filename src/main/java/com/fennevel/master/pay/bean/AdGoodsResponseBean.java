package com.fennevel.master.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unwraps a response envelope into a list of AdGoodsDataBean, one per element of "data", in order.
 * code, logId and message are private and have no getters, so only goodsDataBeans is reachable
 * from outside.
 */
public class AdGoodsResponseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int code;
    private final String logId;
    private final String message;

    public final List<AdGoodsDataBean> goodsDataBeans = new ArrayList<>();

    public AdGoodsResponseBean(JSONObject jsonObject) throws JSONException {
        this.code = jsonObject.getInt("code");
        this.logId = jsonObject.getString("logId");
        this.message = jsonObject.getString("message");

        // "data" is fetched as text and parsed again with new JSONArray, so that text must be a
        // valid JSON array; otherwise JSONException aborts construction.
        JSONArray data = new JSONArray(jsonObject.getString("data"));

        for (int i = 0; i < data.length(); i++) {
            goodsDataBeans.add(new AdGoodsDataBean(data.getJSONObject(i)));
        }

    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42744, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.toString();
    }
}
