package com.fennevel.master.wxapi;

import com.ads.sdk.SecurityReporter;
import com.miletix.filesgo.ui.longzhou.LongZhouActivity;
import com.miletix.filesgo.ui.main.dialog.ShareDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat SDK replies to message sends. A send-message reply waits one second on the
 * inherited handler, then posts one of two share events on EventBus, chosen by a marker in the
 * transaction string. Any other reply type is reported as VIP_WX_BACK_ERROR. Both paths end by
 * sending message 1001 to the handler.
 */
public class WXEntryActivity extends WXActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 42699, new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Copied into a local so the delayed lambda uses the value from this reply.
            String transaction = resp.transaction;
            handler.postDelayed(() -> {
                postShareEvent(transaction);
            }, 1000);
        } else {
            SecurityReporter.reportLockerSource("VIP_WX_BACK_ERROR", "", "");
            handler.sendEmptyMessage(1001);
        }
    }

    private void postShareEvent(String transaction) {
        if (PatchProxy.proxy(new Object[]{transaction}, this, changeQuickRedirect, false, 42700, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Matches the marker anywhere in the string, not only as a prefix: "a_long_zhou_s_1" and
        // "long_zhou_s_1" both post the LongZhouActivity event, and anything else posts the
        // ShareDialog event.
        if (transaction.contains("long_zhou_s_")) {
            EventBus.getDefault().post(new LongZhouActivity.ShareEvent());
        } else {

            EventBus.getDefault().post(new ShareDialog.ShareEvent());
        }
        // Queued only after the event has been posted.
        handler.sendEmptyMessage(1001);
    }
}
