/*
 * Describes the goods-list request. The URL is PayConfig's base URL plus "v1/goods/", and the
 * request has no parameters.
 */
package com.ads.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.zeus.BaseRequest;

public class GoodsListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getServerUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42772, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The final append("") adds nothing, so the URL ends in "v1/goods/" with a trailing slash.
        return new StringBuilder(PayConfig.getBaseUrl()).append("v1/goods").append("/").append("").toString();
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null, not an empty map. Any parameter handling is left to BaseRequest.
        return null;
    }

    @Override
    public String getRequestName() {
        return "GetGoodsList";
    }
}
