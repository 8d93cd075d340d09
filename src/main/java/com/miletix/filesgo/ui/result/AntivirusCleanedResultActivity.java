/*
 * Shows the result screen after a virus scan finishes and offers a button that starts a full scan.
 * readIntent copies the bottom text, the caller tag and the ad source from the intent extras.
 * initViews swaps the base result layout for the guide view and fills in the text, so it needs
 * readIntent to have run first for custom text to appear. getResultType turns the caller tag into
 * a result code, and the button click uses that code to pick its report source. Each override
 * except shouldRecordDuration first asks PatchProxy whether it handles the call, and skips its own
 * body if so.
 */
package com.miletix.filesgo.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ads.view.PositionHelper;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.SecurityReporter;
import com.cleanapp.av.ui.activity.AntivirusFullScanActivity;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 查杀报告
 *
 */
public class AntivirusCleanedResultActivity extends CommonResultNewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional text for the bottom label, set in readIntent; when it is null or empty, the default
     * safe-result string is shown instead.
     */
    private String bottomContentText;
    /**
     * Caller tag from the extra_from extra; only the exact value full_scan selects result code
     * 315.
     */
    private String sourceFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38066, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // When the inherited layoutType is 2, the result icon is removed from the layout.
        if (layoutType == 2) {
            findViewById(R.id.layout_common_result_icon_iv).setVisibility(View.GONE);
        }
        // Stores the completion time in milliseconds and a completed flag in shared preferences,
        // after the base setup has run.
        PrefsHelper.putLong(this, "sp_home_back_guide_av_time", System.currentTimeMillis());
        PrefsHelper.putBoolean(this, "sp_home_back_guide_key_iscleanantivirus", true);
        SecurityReporter.reportLockerSource("VirusScanDone", null, null);
    }

    @Override
    public void initViews() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the base left column and text block and shows the guide view and content area
        // instead; the guide view works as the button.
        leftLayout.setVisibility(View.GONE);
        avGuideView.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentText.setMaxWidth((int) getResources().getDimension(R.dimen.qb_px_110));
        avGuideView.setOnClickListener(this::onResultButtonClick);

        if (TextUtils.isEmpty(bottomContentText)) {
            contentNewText.setText(R.string.string_result_av_safe_text);
        } else {
            contentNewText.setText(bottomContentText);
        }
    }

    private void onResultButtonClick(View view) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 38070, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the source tag that came from the intent: code 305 (any caller other than
        // full_scan) reports as the antivirus page, and 315 reports as the full-scan page.
        final boolean isAnti = (getResultType() == 305);
        if (isAnti) {
            fromSource = "AntivirusResultPage";
        } else {
            fromSource = "FullScanResultPage";
        }

        SecurityReporter.reportItemAnimation(fromSource,"Full Scan","FullScan", "3020004", PositionHelper.getPosition(315),"PV", "");

        // Opens the full scan with this page as its entry, then finishes so this result screen
        // does not stay on the back stack.
        AntivirusFullScanActivity.start(this, "ResultPage",fromSource);
        SecurityReporter.reportSourceEvent("virus_scan_result_safe_home", "total_investigation", "");
        finish();
    }

    @Override
    public void readIntent(Intent intent) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 38068, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing intent or extras bundle leaves all three fields at their previous values,
        // which are null on first use.
        if (null == intent) return;
        Bundle bundle = intent.getExtras();
        if (null == bundle) return;
        bottomContentText = bundle.getString("commontransition_bottomcontent_text");
        sourceFrom = bundle.getString("extra_from");
        fromSource = bundle.getString("AD_FROM_SOURCE");
    }

    @Override
    public int getResultType() {
        // When the proxy handles the call, its boxed Integer result replaces the computed code.
        PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38069, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: extra_from absent or "quick" gives 305, and exactly "full_scan" gives 315;
        // equals alone would already send null to 305.
        if (TextUtils.isEmpty(sourceFrom) || !"full_scan".equals(sourceFrom)) {
            return 305;
        } else {
            return 315;
        }
    }

    @Override
    public boolean shouldRecordDuration() {
        return true;
    }
}
