/*
 * Parses one equity entry of an ad-goods JSON payload into final fields plus a list of goods. The
 * outer constructor reads equityId and equityName, then builds one GoodsBean per element of the
 * "goods" array in array order. A missing required key or a wrongly typed value anywhere aborts
 * the whole parse with JSONException, so no partly filled bean is returned. In both classes,
 * toString first asks the Robust PatchProxy whether a hot patch supplies the result and otherwise
 * falls back to Object.toString.
 */
package com.fennevel.master.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdGoodsDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String equityId;
    public final String equityName;

    /**
     * Filled only by the constructor; getGoods returns this same list, not a copy, so a caller
     * that adds or removes items changes the bean.
     */
    public final List<GoodsBean> goods = new ArrayList<>();

    public AdGoodsDataBean(JSONObject data) throws JSONException {
        this.equityId = data.getString("equityId");
        this.equityName = data.getString("equityName");
        JSONArray jsonArrayGoods = data.getJSONArray("goods");
        // An empty "goods" array leaves the list empty rather than failing.
        for (int i = 0; i < jsonArrayGoods.length(); i++) {
            goods.add(new GoodsBean(jsonArrayGoods.getJSONObject(i)));
        }
    }


    public List<GoodsBean> getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42737, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.toString();
    }

    public static class GoodsBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int days;

        public final String goodsId;
        public final String goodsName;
        public final String price;
        public final String oriPrice;

        public final String disPrice;

        public final String mark;

        public final String equityId;
        public final String goldPrice;

        /**
         * Keys read with getString or getInt are required and throw when absent; mark and
         * goldPrice use optString, so a missing value yields optString's default instead of an
         * error.
         */
        public GoodsBean(JSONObject data) throws JSONException {
            this.equityId = data.getString("equityId");
            this.goodsId = data.getString("goodsId");
            this.goodsName = data.getString("goodsName");
            this.price = data.getString("price");
            this.oriPrice = data.getString("oriPrice");
            this.disPrice = data.getString("disPrice");
            this.mark = data.optString("mark");
            this.days = data.getInt("days");
            this.goldPrice = data.optString("goldPrice");
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42746, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return super.toString();
        }

    }

}
