package com.miletix.filesgo.utils;

import com.ads.sdk.AdContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The app's one WeChat OpenSDK handle. The app id is blank in this version, as in the pay requests. */
public class WXUtil {
    private static IWXAPI wxApi;

    public static synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AdContext.getContext(), "");
        }
        return wxApi;
    }
}
