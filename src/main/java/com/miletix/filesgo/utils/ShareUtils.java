package com.miletix.filesgo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ads.sdk.AppEnv;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/** Shares a link to WeChat through the OpenSDK: channel 0 to a chat, 1 to Moments. */
public class ShareUtils {

    /** The transaction is prefix + time, so WXEntryActivity can tell whose share answered. */
    public static boolean shareUrl(String title, String description, String url, int channel, int thumbResId, String transactionPrefix) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), thumbResId);
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transactionPrefix + System.currentTimeMillis();
        req.message = message;
        req.scene = channel == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return WXUtil.getWxApi().sendReq(req);
    }
}
