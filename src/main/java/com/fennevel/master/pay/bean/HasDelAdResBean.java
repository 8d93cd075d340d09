package com.fennevel.master.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a status reply: the envelope fields logId, code and message, plus a "data" object holding
 * timestamp, signature, an integer has and a long endTime. All keys are required, and a missing
 * one throws JSONException from the constructor. DataBean.dumpValues turns the four data fields
 * into a string map keyed by their JSON names. toString and dumpValues first defer to a Robust hot
 * patch when PatchProxy reports one.
 */
public class HasDelAdResBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String logId;
    public final int code;
    public final String message;


    public final DataBean data;

    public HasDelAdResBean(JSONObject jsonObject) throws JSONException {
        this.logId = jsonObject.getString("logId");
        this.code = jsonObject.getInt("code");
        this.message = jsonObject.getString("message");
        this.data = new DataBean(jsonObject.getJSONObject("data"));
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42740, new Class[0], String.class);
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
         * Read as an int rather than a boolean, so the server must send a number; no range is
         * checked here.
         */
        public final int has;
        /**
         * Taken as a raw long from getLong and not converted, so it keeps whatever unit the server
         * uses.
         */
        public final long endTime;

        public DataBean(JSONObject jsonObject) throws JSONException {
            this.timestamp = jsonObject.getLong("timestamp");
            this.signature = jsonObject.getString("signature");
            this.has = jsonObject.getInt("has");
            this.endTime = jsonObject.getLong("endTime");
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42747, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return super.toString();
        }

        /**
         * Returns a fresh map each call; has 0 becomes "0" and endTime 456 becomes "456".
         */
        public Map<String, String> dumpValues() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42748, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, String> map = new HashMap<>();
            map.put("timestamp", String.valueOf(timestamp));
            map.put("signature", String.valueOf(signature));
            map.put("has", String.valueOf(has));
            map.put("endTime", String.valueOf(endTime));

            return map;
        }

    }


}
