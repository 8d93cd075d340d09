/*
 * Reads an HTTP response body as JSON, wraps it in AdGoodsResponseBean and returns that bean's
 * goods list. Any failure while reading or parsing gives an empty list instead of an exception.
 */
package com.ads.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.AdGoodsDataBean;
import com.fennevel.master.pay.bean.AdGoodsResponseBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;
import org.zeus.ParseResult;

public class AdGoodsListParser extends ResponseParser<List<AdGoodsDataBean>> {

    /**
     * Hot-patch redirect that PatchProxy checks before the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ParseResult<List<AdGoodsDataBean>> parse(Response response) {
        // If PatchProxy reports the call as handled by a patch, its result is returned and the
        // parsing below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42749, new Class[]{Response.class}, ParseResult.class);
        if (proxy.isSupported) {
            return (ParseResult) proxy.result;
        }
        try {
            // OkHttp lets a response body be read only once, so this parser must be the only code
            // that reads this response.
            String string = response.body().string();
            AdGoodsResponseBean adGoodsResponseBean = new AdGoodsResponseBean(new JSONObject(string));
            return new ParseResult<>(adGoodsResponseBean.goodsDataBeans);
        } catch (Exception e) {
            // A null body, malformed JSON or a bean error all end here, so callers always get a
            // non-null list, which may be empty.
            return new ParseResult<>(new ArrayList());
        }
    }
}
