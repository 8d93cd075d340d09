package com.fennevel.master.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the reply to a prepay request: the envelope fields logId, code and message, plus a "data"
 * object carrying timestamp, signature and prepayid. Every key is required, so a missing one makes
 * the constructor throw JSONException. DataBean.dumpValues exposes the three data fields as a
 * string map under their JSON names. Both toString and dumpValues return a Robust hot patch result
 * instead when PatchProxy reports one.
 */
public class PrePayResponseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String logId;

    public final int code;

    public final String message;

    public final DataBean data;

    public PrePayResponseBean(JSONObject jsonObject) throws JSONException {
        this.logId = jsonObject.getString("logId");

        this.code = jsonObject.getInt("code");

        this.message = jsonObject.getString("message");

        this.data = new DataBean(jsonObject.getJSONObject("data"));

    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42745, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.toString();
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final long timestamp;
        public final String signature;
        /**
         * Stored exactly as received; this bean does no checks on it.
         */
        public final String prepayid;

        public DataBean(JSONObject jsonObject) throws JSONException {
            this.timestamp = jsonObject.getLong("timestamp");
            this.signature = jsonObject.getString("signature");
            this.prepayid = jsonObject.getString("prepayid");
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42742, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return super.toString();
        }

        /**
         * Each call returns a new HashMap; the timestamp is turned to decimal text, e.g. 789
         * becomes "789".
         */
        public Map<String, String> dumpValues() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42743, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, String> map = new HashMap<>();

            map.put("timestamp", String.valueOf(timestamp));
            // Unlike the other dump methods, signature and prepayid go in without String.valueOf;
            // both come from getString, so the map holds them as received.
            map.put("signature", signature);
            map.put("prepayid", prepayid);

            return map;
        }

    }


}
