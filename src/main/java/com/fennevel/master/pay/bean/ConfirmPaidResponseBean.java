/*
 * Parses the payment-confirmation reply: the envelope fields logId, code and message, plus a
 * nested "data" object turned into a DataBean. Any missing required key throws JSONException from
 * the constructor, so a partly filled bean never exists. DataBean.dumpValues flattens its five
 * fields into a string map keyed by the same JSON names, for callers that need key/value form.
 * toString and dumpValues both yield to a Robust hot patch when PatchProxy reports one.
 */
package com.fennevel.master.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPaidResponseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DataBean data;
    public final int code;
    public final String logId;
    public final String message;

    public ConfirmPaidResponseBean(JSONObject jsonObject) throws JSONException {
        this.logId = jsonObject.getString("logId");
        this.code = jsonObject.getInt("code");
        this.message = jsonObject.getString("message");
        // getJSONObject requires "data" to be a JSON object; an absent or non-object value throws
        // instead of leaving data null.
        this.data = new DataBean(jsonObject.getJSONObject("data"));
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42741, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.toString();
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final long timestamp;
        public final String signature;

        public final int status;
        public final String equityId;
        public final String goodsId;

        public DataBean(JSONObject jsonObject) throws JSONException {
            this.timestamp = jsonObject.getLong("timestamp");
            this.signature = jsonObject.getString("signature");
            this.status = jsonObject.getInt("status");
            this.equityId = jsonObject.getString("equityId");
            this.goodsId = jsonObject.getString("goodsId");

        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42738, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return super.toString();
        }

        /**
         * Builds a new HashMap on every call, so edits to the returned map never reach the bean.
         * Numbers go through String.valueOf as decimal text, e.g. status 1 becomes "1" and
         * timestamp 123 becomes "123".
         */
        public Map<String, String> dumpValues() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42739, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, String> map = new HashMap<>();
            map.put("timestamp", String.valueOf(timestamp));
            // signature, equityId and goodsId come from getString, so String.valueOf here passes
            // the received text through unchanged.
            map.put("signature", String.valueOf(signature));
            map.put("status", String.valueOf(status));
            map.put("equityId", String.valueOf(equityId));
            map.put("goodsId", String.valueOf(goodsId));
            return map;

        }
    }


}
