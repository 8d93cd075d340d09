/*
 * Shows the result screen after a junk clean or an app-specific clean, and reports that the clean
 * finished. readIntent reads the summary text, the app-clean flag, the clean type and the entry
 * value from the intent, and sends the completion reports at that point. initViews writes a fixed
 * bold title and a summary built from the content extra. getResultType maps the flag, type and
 * entry value to a result code, and onCreate stores the clean time and a done flag in shared
 * preferences.
 */
package com.miletix.filesgo.ui.result;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.SecurityReporter;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.selritec.scanner.base.ScannerHelper;

/***
 * 垃圾清理报告
 *
 */

public class RubbishCleanedResultActivity extends CommonResultNewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    long cacheSize;
    boolean isDeepClean;

    private String bottomTitle;
    private String bottomContent;

    private ObjectAnimator animator2;

    /**
     * True when the extras mark the clean as coming from the app clean page; in that case
     * appCleanType, not entrySource, decides the result code.
     */
    private boolean fromAppClean;
    /**
     * Clean type from APP_CLEAN_TYPE, which falls back to 1016 when the extra is absent or
     * negative.
     */
    private int appCleanType;
    /**
     * Entry value from the from extra, 0 when absent; only 1 and 2 change the result code.
     */
    private int entrySource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38111, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Stores the completion time in milliseconds and a cleaned flag once the base setup is
        // done.
        PrefsHelper.putLong(this, "sp_home_back_guide_rubbish_time", System.currentTimeMillis());
        PrefsHelper.putBoolean(this, "sp_home_back_guide_key_isrubbishcleaned", true);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleText.setText(getResources().getString(R.string.string_optimized));
        titleText.setTextSize(36);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Calls ScannerHelper.record with this screen and the value 3 each time the views are set
        // up.
        ScannerHelper.record(this, 3);
        contentText.setTextSize(16);
        // With no content extra a generic summary is shown; otherwise the extra is inserted into
        // the rubbish_clean_finish format string.
        if (TextUtils.isEmpty(bottomContent)) {
            contentText.setText(getString(R.string.junk_cleaned_summary));
        } else {
            contentText.setText(getResources().getString(R.string.rubbish_clean_finish, bottomContent));
        }
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 38114, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == intent) return;
        Bundle bundle = intent.getExtras();
        if (null == bundle) return;
        bottomTitle = bundle.getString("commontransition_bottomtitle_text");
        bottomContent = bundle.getString("commontransition_bottomcontent_text");
        // The deep-clean flag, clean type and entry value are read from getIntent(), the
        // activity's current intent, not from the bundle passed in.
        isDeepClean = getIntent().getBooleanExtra("key_extra_is_deep_clean", false);
        cacheSize = bundle.getLong("BUNDLE_SYS_CACHE_SIZE", 0);
        fromSource = bundle.getString("AD_FROM_SOURCE");
        fromAppClean = bundle.getBoolean("FORM_APP_CLEAN_PAGE",false);
        appCleanType = getIntent().getIntExtra("APP_CLEAN_TYPE", 1016);
        entrySource = getIntent().getIntExtra("from", 0);

        // Example: an APP_CLEAN_TYPE of -1 becomes 1016, so it is reported and mapped like the
        // default type.
        if (appCleanType < 0) {
            appCleanType = 1016;
        }
        // An app clean sends one completion report, and only for type 1016; any other clean sends
        // two reports.
        if (fromAppClean) {
            if (1016 == appCleanType) {
                SecurityReporter.reportLockerSource("WechatCleanDone", null, null);
            }
        } else {
            SecurityReporter.reportLockerSource("GarbageCleanDone", null, null);
            SecurityReporter.reportLockerSource("IAPTestJunkCleanFinish", null, null);
        }

    }

    @Override
    public int getResultType() {
        // Example: an app clean of type 1017 gives 509 and one of type 1014 gives 516; any other
        // type, including 1016, gives 507.
        if (fromAppClean) {
            if (1016 == appCleanType) {
                return 507;
            }
            if (1017 == appCleanType) {
                return 509;
            }
            if (1014 == appCleanType) {
                return 516;
            }
            return 507;
        }
        // When it is not an app clean, from=1 gives 333, from=2 gives 519, and anything else,
        // including the default 0, gives 303; this method is not routed through PatchProxy.
        if (entrySource == 1){
            return 333;
        }else if (entrySource == 2){
            return 519;
        }else {
            return 303;
        }
    }



    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (animator2 != null && animator2.isRunning()) {
            animator2.cancel();
        }
    }

    /**
     * Passes the click to the base class only after PatchProxy has declined it.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38116, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
    }

    /**
     * Finishes through the base class only after PatchProxy has declined the call.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    @Override
    public boolean shouldRecordDuration() {
        return true;
    }

}
