/*
 * Sends a signed JSON body to the pay status endpoint for one prepay id. writeTo fills the request
 * bean with the current timestamp, the prepay id and the app id. It then signs the bean with
 * PayConfig's sign key and serializes it with Gson into the sink. The URL is PayConfig's base URL
 * followed by "v1/pay/status".
 */
package com.ads.sdk;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.pay.bean.ConfirmPaidRequestBean;

import java.io.IOException;

import okhttp3.MediaType;

public class ConfirmPaidRequest extends BodyRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String prepayId;

    public ConfirmPaidRequest(String prepayId) {
        this.prepayId = prepayId;
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42750, new Class[0], MediaType.class);
        if (proxy.isSupported) {
            return (MediaType) proxy.result;
        }
        return MediaType.parse("application/json");
    }

    @Override
    public void writeTo(RequestSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 42751, new Class[]{RequestSink.class}, Void.TYPE).isSupported) {
            return;
        }
        ConfirmPaidRequestBean requestBean = new ConfirmPaidRequestBean();
        // The timestamp is taken when the body is written. Writing the same request twice produces
        // two different signed bodies.
        requestBean.setTimestamp(System.currentTimeMillis());
        requestBean.setPrepayId(this.prepayId);
        requestBean.setAppId("");
        String str = null;
        try {
            // Signing happens before setSignature, while the bean's signature field is still
            // unset.
            str = SignatureUtils.sign(requestBean, PayConfig.getSignKey());
        } catch (IllegalAccessException e) {
        }
        requestBean.setSignature(str);
        // disableHtmlEscaping keeps characters such as = and & literal instead of writing Unicode
        // escapes.
        sink.writeString(new GsonBuilder().disableHtmlEscaping().create().toJson(requestBean), Encodings.DEFAULT_CHARSET);
    }

    @Override
    public String getServerUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42752, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The path is appended directly to PayConfig.getBaseUrl(), with no separator added here.
        return PayConfig.getBaseUrl() + "v1/pay/status";
    }

    @Override
    public String getRequestName() {
        return "ConfirmPaid";
    }
}
