package com.ads.sdk;

import com.fennevel.master.pay.bean.PrePayResponseBean;

import okhttp3.Response;

import org.json.JSONObject;
import org.zeus.ParseResult;

/** Reads the prepay order; null data when the server refused it (code not 0) or the answer does not parse. */
public class GoodsPayParser extends ResponseParser<PrePayResponseBean.DataBean> {

    @Override
    public ParseResult<PrePayResponseBean.DataBean> parse(Response response) {
        try {
            PrePayResponseBean bean = new PrePayResponseBean(new JSONObject(response.body().string()));
            if (bean.code == 0) {
                return new ParseResult<>(bean.data);
            }
        } catch (Exception e) {
        }
        return new ParseResult<>(null);
    }
}
