/*
 * Mutable holder for one payment-confirmation data bean, which it stores as given.
 */
package com.ads.sdk;

import com.fennevel.master.pay.bean.ConfirmPaidResponseBean;

public class ConfirmPaidHolder {

    public ConfirmPaidResponseBean.DataBean data;

    public ConfirmPaidHolder(ConfirmPaidResponseBean.DataBean data) {
        this.data = data;
    }
}
