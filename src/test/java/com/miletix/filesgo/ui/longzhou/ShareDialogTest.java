/*
 * Opens LongZhouActivity with a preset anonymous id, calls the bridge's share method to bring up
 * ShareDialog, and checks the share buttons against whether a WeChat package is installed. Without
 * com.tencent.mm, the WeChat button only shows a toast and leaves the panel open. After the shadow
 * package manager installs that package, the moments button closes the panel. Posting
 * LongZhouActivity.ShareEvent on the default EventBus must then make the page evaluate
 * getShareImageUrl in the WebView.
 */
package com.miletix.filesgo.ui.longzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void inviteShareNeedsWeChatAndItsAnswerAsksThePageForTheShareImage() throws Exception {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "key_anonymous_account_id", "anon-7");
        LongZhouActivity page = Robolectric.buildActivity(LongZhouActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("lzhclient");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bridge.getClass().getMethod("share").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);

        dialog.findViewById(R.id.tv_share_wechat).performClick();
        // The toast says WeChat is not installed, and the dialog must stay up so another option
        // can be chosen.
        assertEquals("您未安装微信应用", ShadowToast.getTextOfLatestToast());
        assertTrue("without WeChat the panel stays", dialog.isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed with a single signature so that its signatures array is not
        // empty.
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        dialog.findViewById(R.id.tv_share_wechat_circle).performClick();
        assertFalse(dialog.isShowing());

        EventBus.getDefault().post(new LongZhouActivity.ShareEvent());
        // The JavaScript is checked right after post returns with no looper idle, so the activity
        // must handle ShareEvent on the posting thread.
        assertEquals("javascript:getShareImageUrl()", shadowOf(web).getLastEvaluatedJavascript());
    }
}
