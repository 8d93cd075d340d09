package com.fennevel.master.wxapi;

import com.ads.sdk.ConfirmPaidHolder;
import com.ads.sdk.ConfirmPaidParser;
import com.ads.sdk.ConfirmPaidRequest;
import com.ads.sdk.SecurityReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fennevel.master.pay.bean.ConfirmPaidResponseBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.zeus.NetworkResponse;
import org.zeus.RequestCallback;
import org.zeus.RequestExecutor;

/**
 * Handles the WeChat SDK reply to a payment. Only a reply of type 5 with errCode 0 starts a server
 * confirmation request built from the inherited prepayId; its result is parsed into
 * ConfirmPaidResponseBean.DataBean. Each outcome is reported through SecurityReporter. A
 * ConfirmPaidHolder goes out on EventBus carrying the data on success and null on a bad errCode, a
 * null response or a request failure. A null reply or another type posts no holder. Every branch
 * sends message 1001 to the inherited handler.
 */
public class WXPayEntryActivity extends WXActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 42701, new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        if (resp != null) {
            // Only type 5 goes on to the errCode check; other types take the error branch below
            // and post no ConfirmPaidHolder.
            if (resp.getType() == 5) {
                // Only errCode 0 leads to confirmation; any other code, such as -2, goes to the
                // error branch.
                if (resp.errCode == 0) {
                    SecurityReporter.reportLockerSource("VIP_WX_BACK_SUCCESS", "", "");
                    // prepayId is read from the inherited field when the reply arrives, so it must
                    // already have been set when the payment started.
                    ConfirmPaidRequest request = new ConfirmPaidRequest(prepayId);
                    RequestExecutor<ConfirmPaidResponseBean.DataBean> task =
                            new RequestExecutor<>(getApplicationContext(), request, new ConfirmPaidParser());
                    task.execute(new RequestCallback<ConfirmPaidResponseBean.DataBean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(NetworkResponse<ConfirmPaidResponseBean.DataBean> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42687, new Class[]{NetworkResponse.class}, void.class).isSupported) {
                                return;
                            }

                            // A null response is handled like a failure: a null holder is posted
                            // and an error is reported.
                            if (response == null) {
                                EventBus.getDefault().post(new ConfirmPaidHolder(null));
                                SecurityReporter.reportLockerSource("VIP_SERVICE_BACK_ERROR", "", "");
                            } else {
                                // The status reload is started before the holder is posted, and
                                // response.data is passed on as is.
                                RemoveAdManager.getInstance().loadRemoveAdStatus();
                                SecurityReporter.reportLockerSource("VIP_SERVICE_BACK_SUCCESS", "", "");
                                EventBus.getDefault().post(new ConfirmPaidHolder(response.data));
                            }
                            // Reached on both paths, after the holder has been posted.
                            handler.sendEmptyMessage(1001);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 42688, new Class[]{Exception.class}, void.class).isSupported) {
                                return;
                            }
                            SecurityReporter.reportLockerSource("VIP_SERVICE_BACK_ERROR", "", "");
                            EventBus.getDefault().post(new ConfirmPaidHolder(null));
                            handler.sendEmptyMessage(1001);
                        }
                    });


                } else {

                    SecurityReporter.reportLockerSource("VIP_WX_BACK_ERROR", "", "");

                    // Here 1001 is queued before the null holder is posted, the reverse of the
                    // order in the request callbacks.
                    handler.sendEmptyMessage(1001);

                    EventBus.getDefault().post(new ConfirmPaidHolder(null));

                }

            } else {
                // A reply that is not a payment reply gets only the report and 1001, with no
                // ConfirmPaidHolder.
                SecurityReporter.reportLockerSource("VIP_WX_BACK_ERROR", "", "");
                handler.sendEmptyMessage(1001);
            }
        } else {
            SecurityReporter.reportLockerSource("VIP_WX_BACK_ERROR", "", "");
            handler.sendEmptyMessage(1001);
        }

    }
}
