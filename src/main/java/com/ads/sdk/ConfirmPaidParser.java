/*
 * Parses a payment-status response and accepts its data only if two conditions hold. The signature
 * must verify against PayConfig's verify key, and status must equal 1. In every other case the
 * result wraps null.
 */
package com.ads.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.ConfirmPaidResponseBean;

import okhttp3.Response;

import org.json.JSONObject;
import org.zeus.ParseResult;

public class ConfirmPaidParser extends ResponseParser<ConfirmPaidResponseBean.DataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ParseResult<ConfirmPaidResponseBean.DataBean> parse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42756, new Class[]{Response.class}, ParseResult.class);
        if (proxy.isSupported) {
            return (ParseResult) proxy.result;
        }
        try {
            String string = response.body().string();
            ConfirmPaidResponseBean responseBean = new ConfirmPaidResponseBean(new JSONObject(string));
            ConfirmPaidResponseBean.DataBean dataBean = responseBean.data;
            // Both checks must pass. A correctly signed response whose status is not 1 is
            // rejected, and a missing data object throws into the catch.
            if (SignatureUtils.verify(dataBean.dumpValues(), PayConfig.getVerifyKey(), dataBean.signature) && 1 == dataBean.status) {
                return new ParseResult<>(responseBean.data);
            }
        } catch (Exception e) {
        }
        // Null data stands for every rejection and every error alike, so callers cannot tell a
        // failed check from a read error.
        return new ParseResult<>(null);
    }

}
