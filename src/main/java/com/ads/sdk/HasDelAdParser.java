/*
 * Parses a right-check response and accepts its data only if two conditions hold. The signature
 * must verify against PayConfig's verify key, and has must equal 1. Otherwise it returns a
 * ParseResult wrapping null.
 */
package com.ads.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.HasDelAdResBean;

import okhttp3.Response;

import org.json.JSONObject;
import org.zeus.ParseResult;

public class HasDelAdParser extends ResponseParser<HasDelAdResBean.DataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ParseResult<HasDelAdResBean.DataBean> parse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42769, new Class[]{Response.class}, ParseResult.class);
        if (proxy.isSupported) {
            return (ParseResult) proxy.result;
        }
        try {
            String string = response.body().string();
            HasDelAdResBean hasDelAdResBean = new HasDelAdResBean(new JSONObject(string));
            HasDelAdResBean.DataBean dataBean = hasDelAdResBean.data;
            // Both checks are required. A verified response with has other than 1 is treated the
            // same as a bad signature.
            if (SignatureUtils.verify(dataBean.dumpValues(), PayConfig.getVerifyKey(), dataBean.signature) && 1 == dataBean.has) {
                return new ParseResult<>(dataBean);
            }
        } catch (Exception e) {
        }
        // Null covers "not granted", a failed signature check and every read or parse error.
        return new ParseResult<>(null);
    }

}
