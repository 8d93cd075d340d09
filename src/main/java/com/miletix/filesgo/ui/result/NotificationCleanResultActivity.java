/*
 * Shows the result screen after notifications are cleaned, with a large title taken from the
 * intent and no body text. readIntent stores the title and ad source from the extras, and
 * initViews applies them to the inherited views, so initViews must run after readIntent for the
 * title to appear. The result code is fixed at 308.
 */
package com.miletix.filesgo.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ads.sdk.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationCleanResultActivity extends CommonResultNewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String bottomTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38073, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds 3dp, converted to pixels, above and below the title and sets it to 40sp; with no
        // title extra the text is null, so the title shows empty.
        titleText.setPadding(0, DensityUtil.dp2px(getApplicationContext(), 3.0F), 0, DensityUtil.dp2px(getApplicationContext(), 3.0F));
        titleText.setTextSize(40);
        titleText.setText(bottomTitle);
        contentText.setVisibility(View.GONE);
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 38075, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        bottomTitle = bundle.getString("commontransition_bottomtitle_text");
        fromSource = bundle.getString("AD_FROM_SOURCE");
    }

    @Override
    public int getResultType() {
        return 308;
    }
}
