/*
 * writeTo fills a Body with the current time, the goods id and the pay sign, signs it with
 * PayConfig's key, and writes it out as JSON. getServerUrl points the request at the pay server's
 * prepay path.
 */
package com.ads.sdk;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.MediaType;

/** Asks the pay server for a WeChat prepay order: POSTs {timestamp, goodsId, paySign, appId, signature} to "v1/pay/prepay". */
public class GoodsPayRequest extends BodyRequest {

    private final String paySign;
    private final String goodsId;

    public GoodsPayRequest(String paySign, String goodsId) {
        this.paySign = paySign;
        this.goodsId = goodsId;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json");
    }

    @Override
    public void writeTo(RequestSink sink) throws IOException {
        Body body = new Body();
        body.timestamp = System.currentTimeMillis();
        body.goodsId = goodsId;
        body.paySign = paySign;
        body.appId = "";
        try {
            // Signing runs after timestamp, goodsId, paySign and appId are set, while signature is
            // still null.
            body.signature = SignatureUtils.sign(body, PayConfig.getSignKey());
        } catch (IllegalAccessException e) {
        }
        sink.writeString(new GsonBuilder().disableHtmlEscaping().create().toJson(body), Encodings.DEFAULT_CHARSET);
    }

    @Override
    public String getServerUrl() {
        return PayConfig.getBaseUrl() + "v1/pay/prepay";
    }

    @Override
    public String getRequestName() {
        return "GoodsPay";
    }

    private static class Body {
        long timestamp;
        String goodsId;
        String paySign;
        String appId;
        String signature;
    }
}
