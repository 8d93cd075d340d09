/*
 * Builds a signed JSON request that checks an equity for a product. The product id goes only into
 * the URL path. The body holds the current timestamp, the app id, the equity id, and a signature
 * computed over the bean with PayConfig's sign key. Gson serializes the body without HTML
 * escaping.
 */
package com.ads.sdk;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.HasRightRequestBean;

import java.io.IOException;

import okhttp3.MediaType;

public class HasRightRequest extends BodyRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String productId;
    private final String equityId;

    public HasRightRequest(String productId, String equityId) {
        this.productId = productId;
        this.equityId = equityId;
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42753, new Class[0], MediaType.class);
        if (proxy.isSupported) {
            return (MediaType) proxy.result;
        }
        return MediaType.parse("application/json");
    }

    @Override
    public void writeTo(RequestSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 42754, new Class[]{RequestSink.class}, Void.TYPE).isSupported) {
            return;
        }
        HasRightRequestBean requestBean = new HasRightRequestBean();
        requestBean.setTimestamp(System.currentTimeMillis());
        requestBean.setAppId("");
        // Only the equity id goes into the body. The product id appears only in the URL from
        // getServerUrl.
        requestBean.setEquityId(equityId);
        String str = null;
        try {
            str = SignatureUtils.sign(requestBean, PayConfig.getSignKey());
        } catch (IllegalAccessException e) {
            // The stack trace is printed, but the request is still written with a null signature.
            e.printStackTrace();
        }
        requestBean.setSignature(str);
        sink.writeString(new GsonBuilder().disableHtmlEscaping().create().toJson(requestBean), Encodings.DEFAULT_CHARSET);
    }

    @Override
    public String getServerUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42755, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // productId is appended as is, with no URL encoding. A null productId becomes the path
        // segment "null".
        return PayConfig.getBaseUrl() + "v1/has/" + productId;
    }

    @Override
    public String getRequestName() {
        return "hasRight";
    }
}
