/*
 * Shows a dialog-style screen after an app download finishes: the app icon and name, an optional
 * download reward line, two check-marked status tags, and an install button when the downloaded
 * APK file is present. start() packs the app details, optional rewards and tracking tags into
 * extras, and onCreate copies them into the public fields that the rest of the class reads. When
 * the APK exists, onCreate builds a NotInstalledPackage. The install click registers it with
 * InstallTracker, a cancelled install result records it with NotOpenedPackageTracker and clears
 * it, and onDestroy records whatever is still held. EventTracker logs one show event per instance,
 * plus close, back and install clicks.
 */
package com.galmera.hulkadguidesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import clean.AppInstallHelper;
import clean.AresConfig;
import clean.EventTracker;
import clean.GuideEventType;

import com.ares.view.LongCTAButtonParent;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.receiver.InstallSource;
import com.galmera.hulkadguidesdk.receiver.InstallTracker;
import com.galmera.hulkadguidesdk.receiver.NotInstalledPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackageTracker;
import com.galmera.hulkadguidesdk.receiver.TimeUtils;
import com.galmera.hulkadguidesdk.util.AppLauncher;
import com.galmera.hulkadguidesdk.util.ClickListener;
import com.galmera.hulkadguidesdk.util.DensityUtils;
import com.galmera.hulkadguidesdk.util.DrawableImageSpan;
import com.galmera.hulkadguidesdk.util.HighlightTextSpan;
import com.galmera.hulkadguidesdk.util.ImageLoader;
import com.galmera.hulkadguidesdk.util.InstallButtonBinder;
import com.galmera.hulkadguidesdk.util.LayoutUtils;
import com.galmera.hulkadguidesdk.util.MoneyUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.diversion.utility.ui.AnimationEffectButton;

public class DownloadedDialogActivity extends AppCompatActivity {

    private static final String ARG_APP_PACKAGE_NAME = "ARG_APP_PACKAGE_NAME";
    private static final String ARG_APP_NAME = "ARG_APP_NAME";
    private static final String ARG_APP_ICON_URL = "ARG_APP_ICON_URL";
    private static final String ARG_APP_INSTALL_PATH = "ARG_APP_INSTALL_PATH";
    private static final String ARG_DOWNLOAD_COINS_REWARD = "ARG_DOWNLOAD_COINS_REWARD";
    private static final String ARG_INSTALL_COINS_REWARD = "ARG_INSTALL_COINS_REWARD";
    private static final String ARG_AD_POSITION_ID = "ARG_AD_POSITION_ID";
    private static final String ARG_SOURCE_PARSE_TAG = "ARG_SOURCE_PARSE_TAG";
    private static final String ARG_SOURCE_TAG = "ARG_SOURCE_TAG";
    private static final String ARG_SESSION_ID = "ARG_SESSION_ID";

    /**
     * Passed to AppLauncher.installApk and matched in onActivityResult to recognise the
     * installer's result.
     */
    private static final int REQUEST_CODE = 3000;

    /**
     * Set only in onCreate from the launch extras. A reward that start() left out stays null,
     * which hides the reward views and selects the larger top margins.
     */
    public CoinsReward downloadCoinsReward;
    public CoinsReward installCoinsReward;
    public String appInstallPath;
    public String packageName;
    public String appName;
    public String appIconUrl;
    public String adPositionId;
    public String sourceTag;
    public String sourceParseTag;
    public String sessionId;
    /**
     * Makes onResume log the show event once per activity instance, not again each time the screen
     * resumes, for example after returning from the installer.
     */
    public boolean exposureReported = false;

    /**
     * Set only when the APK file was found in onCreate. It is cleared after a cancelled install so
     * that onDestroy does not record it a second time.
     */
    public NotInstalledPackage notInstalledPackage;

    /**
     * Static helper that the install click listener uses to log through the private reportEvent.
     */
    public static void reportClick(DownloadedDialogActivity activity, String action) {
        activity.reportEvent(action);
    }

    /**
     * Does nothing for a null context. Rewards are added to the bundle only when non-null, so
     * onCreate's containsKey checks leave the matching fields null; every string extra is written
     * even when null.
     */
    public static void start(
            Context context,
            String packageName,
            String appName,
            String appIconUrl,
            String appInstallPath,
            CoinsReward downloadCoinsReward,
            CoinsReward installCoinsReward,
            String adPositionId,
            String sourceParseTag,
            String sourceTag,
            String sessionId
    ) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), DownloadedDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_APP_PACKAGE_NAME, packageName);
        bundle.putString(ARG_APP_NAME, appName);
        bundle.putString(ARG_APP_ICON_URL, appIconUrl);
        bundle.putString(ARG_APP_INSTALL_PATH, appInstallPath);
        if (downloadCoinsReward != null) {
            bundle.putParcelable(ARG_DOWNLOAD_COINS_REWARD, downloadCoinsReward);
        }
        if (installCoinsReward != null) {
            bundle.putParcelable(ARG_INSTALL_COINS_REWARD, installCoinsReward);
        }
        bundle.putString(ARG_AD_POSITION_ID, adPositionId);
        bundle.putString(ARG_SOURCE_PARSE_TAG, sourceParseTag);
        bundle.putString(ARG_SOURCE_TAG, sourceTag);
        bundle.putString(ARG_SESSION_ID, sessionId);
        intent.putExtras(bundle);
        Uri uri = new Uri.Builder()
                .scheme("downloaded_dialog_activity")
                .authority("downloaded_dialog_activity")
                .build();
        intent.setData(uri);
        AppLauncher.launch(context, intent, false);
    }

    public static String getInstallPath(DownloadedDialogActivity activity) {
        return activity.appInstallPath;
    }

    public static NotInstalledPackage getNotInstalledPackage(DownloadedDialogActivity activity) {
        return activity.notInstalledPackage;
    }

    /**
     * Every click event carries both rewards, the package name and the ad position, whichever of
     * them are set.
     */
    private void reportEvent(String action) {
        EventTracker.logClick(
                action,
                downloadCoinsReward,
                installCoinsReward,
                packageName,
                adPositionId
        );
    }

    /**
     * Builds "title amount unit" as one spannable. A null or non-positive coin count gives an
     * empty amount. In money mode the raw money text is shown only if it parses to a valid amount.
     * Title and unit are 18sp normal black and the amount is 24sp bold red. An empty amount yields
     * a zero-length span, which SPAN_INCLUSIVE_EXCLUSIVE permits.
     */
    private CharSequence buildRewardText(CoinsReward coinsReward) {
        String title = getString(R.string.ares_congratulations_on_getting);
        String coinsString =
                coinsReward.getCoins() == null ? ""
                        : coinsReward.getCoins() <= 0 ?
                        "" :
                        " " + coinsReward.getCoins() + " ";
        String unit = getString(R.string.ares_gold_coin_reward);
        if (AresConfig.isMoneyMode()) {
            String moneyString = coinsReward.getMoney();
            Optional<BigDecimal> moneyOptional = MoneyUtils.parseMoney(moneyString);
            coinsString = moneyOptional.isPresent() && MoneyUtils.isValidAmount(moneyOptional.get()) ?
                    " " + moneyString + " " :
                    "";
            unit = getString(R.string.ares_gold_yuan);

        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title + coinsString + unit);
        TextAppearanceSpan titleTextAppearanceSpan = new TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                Math.round(DensityUtils.spToPx(this, 18)),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)),
                null
        );
        builder.setSpan(titleTextAppearanceSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        HighlightTextSpan rewardTextAppearanceSpan = new HighlightTextSpan(
                null,
                Typeface.BOLD,
                Math.round(DensityUtils.spToPx(this, 24)),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red)),
                null
        );
        builder.setSpan(rewardTextAppearanceSpan, title.length(), title.length() + coinsString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan unitTextAppearanceSpan = new TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                Math.round(DensityUtils.spToPx(this, 18)),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)),
                null
        );
        builder.setSpan(unitTextAppearanceSpan, title.length() + coinsString.length(), title.length() + coinsString.length() + unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The 5-character "[img]" placeholder occupies [0,5), and the image span draws it as the 18dp
     * check icon. The tag gets two leading spaces as a gap, so for "Safe" the text is "[img]
     * Safe" and the grey 14sp span covers [5,11). The image span is added only when the drawable
     * resolves.
     */
    private TextView createTagView(String tag) {
        TextView result = new TextView(this);
        tag = "  " + tag;
        SpannableStringBuilder builder = new SpannableStringBuilder("[img]" + tag);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ares_icon_clear_selected18);
        if (drawable != null) {
            int size = Math.round(DensityUtils.dpToPx(this, 18));
            drawable.setBounds(0, 0, size, size);
            DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
            builder.setSpan(imageSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                Math.round(DensityUtils.spToPx(this, 14)),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ares_color_6C6C6C)),
                null
        );
        builder.setSpan(textAppearanceSpan, 5, 5 + tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        result.setText(builder);
        return result;
    }

    /**
     * Used when the install button is hidden, so the tag list keeps 53dp clear at the bottom.
     */
    private void applyBottomMargin(RelativeLayout.LayoutParams params) {
        params.bottomMargin = Math.round(DensityUtils.dpToPx(this, 53));
    }

    /**
     * Top margin of the tag list: 41dp with no download reward, 17dp with one.
     */
    private void applyCoinsTopMargin(RelativeLayout.LayoutParams params) {
        if (downloadCoinsReward == null) {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 41));
        }
        else {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 17));
        }
    }

    /**
     * Top margin of the app icon: 53dp with no download reward, 16dp with one.
     */
    private void applyPlainTopMargin(RelativeLayout.LayoutParams params) {
        if (downloadCoinsReward == null) {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 53));
        }
        else {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 16));
        }
    }

    /**
     * Logs the close click before finishing; onDestroy then records any pending package.
     */
    public void onCloseClicked() {
        reportEvent("close_button");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled install result is handled. The package registered on the install click
        // is popped for this source, given a fresh save time and zero impressions, recorded as not
        // yet opened, and removed from the tracker. Any other result code leaves the screen open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                NotInstalledPackage result = InstallTracker.INSTANCE.pop(InstallSource.FROM_DOWNLOADED_DIALOG_ACTIVITY);
                if (result != null) {
                    result.setSaveTimeInMillis(TimeUtils.getCurrentTime());
                    result.setImpressions(0);
                    new NotOpenedPackageTracker(getApplicationContext()).track(result);
                    InstallTracker.INSTANCE.remove(InstallSource.FROM_DOWNLOADED_DIALOG_ACTIVITY);
                }
                // Clearing the field before finish() keeps onDestroy from recording the same
                // package again.
                notInstalledPackage = null;
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity and the event is logged afterwards;
        // onDestroy still records any pending package later.
        super.onBackPressed();
        reportEvent("back_press");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ares_activity_downloaded);

        // A missing intent or bundle leaves every field null; with no install path, the install
        // button stays hidden.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                packageName = bundle.getString(ARG_APP_PACKAGE_NAME);
                appName = bundle.getString(ARG_APP_NAME);
                appIconUrl = bundle.getString(ARG_APP_ICON_URL);
                appInstallPath = bundle.getString(ARG_APP_INSTALL_PATH);
                if (bundle.containsKey(ARG_DOWNLOAD_COINS_REWARD)) {
                    downloadCoinsReward = bundle.getParcelable(ARG_DOWNLOAD_COINS_REWARD);
                }
                if (bundle.containsKey(ARG_INSTALL_COINS_REWARD)) {
                    installCoinsReward = bundle.getParcelable(ARG_INSTALL_COINS_REWARD);
                }
                adPositionId = bundle.getString(ARG_AD_POSITION_ID);
                sourceTag = bundle.getString(ARG_SOURCE_TAG);
                sourceParseTag = bundle.getString(ARG_SOURCE_PARSE_TAG);
                sessionId = bundle.getString(ARG_SESSION_ID);
            }
        }

        findViewById(R.id.fl_close).setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                onCloseClicked();
            }
        });

        // The coin image, the download-complete text and the reward line share one rule: each is
        // shown only when a download reward with a non-null coin count exists.
        ImageView ivTopCoins = findViewById(R.id.iv_top_coins);
        if (downloadCoinsReward == null || downloadCoinsReward.getCoins() == null) {
            ivTopCoins.setVisibility(View.GONE);
        }
        else {
            ivTopCoins.setVisibility(View.VISIBLE);
        }

        TextView tvDownloadComplete = findViewById(R.id.tv_download_complete);
        if (downloadCoinsReward == null || downloadCoinsReward.getCoins() == null) {
            tvDownloadComplete.setVisibility(View.GONE);
        }
        else {
            tvDownloadComplete.setVisibility(View.VISIBLE);
        }

        TextView tvCoinReward = findViewById(R.id.tv_coin_reward);
        if (downloadCoinsReward == null || downloadCoinsReward.getCoins() == null) {
            tvCoinReward.setVisibility(View.GONE);
        }
        else {
            tvCoinReward.setVisibility(View.VISIBLE);
            tvCoinReward.setText(buildRewardText(downloadCoinsReward));
        }

        ImageView ivAppIcon = findViewById(R.id.iv_app_icon);
        // The icon margin and the tag-list margin depend only on whether a download reward was
        // passed at all, not on its coin count.
        LayoutUtils.updateRelativeLayoutParams(ivAppIcon, (RelativeLayout.LayoutParams params) -> applyPlainTopMargin(params));
        ImageLoader.load(this, appIconUrl, Math.round(DensityUtils.dpToPx(this, 12)), R.drawable.ares_icon_default_app, ivAppIcon);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(appName);
        LinearLayout llExtraList = findViewById(R.id.ll_extra_list);
        LayoutUtils.updateRelativeLayoutParams(llExtraList, (RelativeLayout.LayoutParams params) -> applyCoinsTopMargin(params));
        ArrayList<TextView> extraList = Lists.newArrayList(
                createTagView(getString(R.string.ares_download_complete)),
                createTagView(getString(R.string.ares_source_safe)));
        // A 12dp spacer goes between items only, never after the last one, so two tags give tag,
        // spacer, tag. Each tag is full width with a 40dp left inset.
        for (int i = 0; i < extraList.size(); i++) {
            TextView item = extraList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.round(DensityUtils.dpToPx(this, 40));
            llExtraList.addView(item, params);
            if (i < extraList.size() - 1) {
                View margin = new View(this);
                llExtraList.addView(margin, LinearLayout.LayoutParams.MATCH_PARENT, Math.round(DensityUtils.dpToPx(this, 12)));
            }
        }

        AnimationEffectButton btnInstall = findViewById(R.id.btn_install);
        LongCTAButtonParent btnInstallParent = findViewById(R.id.btn_install_parent);
        InstallButtonBinder installButtonBinder = new InstallButtonBinder(this, btnInstall);
        // Without install reward coins the button gets its default binding; otherwise it is bound
        // to the install reward.
        if (installCoinsReward == null || installCoinsReward.getCoins() == null) {
            installButtonBinder.bindDefault();
        } else {
            installButtonBinder.bindReward(installCoinsReward);
        }
        btnInstall.start(adPositionId);
        btnInstall.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                reportClick(DownloadedDialogActivity.this, "install_button");
                assert getInstallPath(DownloadedDialogActivity.this) != null;
                // installApk is launched with REQUEST_CODE so its result comes back to
                // onActivityResult. Only when it reports success and a package is pending is the
                // package handed to InstallTracker under this screen's source, which is where
                // onActivityResult pops it from.
                boolean result = AppLauncher.installApk(DownloadedDialogActivity.this, new File(getInstallPath(DownloadedDialogActivity.this)), REQUEST_CODE);
                if (result && getNotInstalledPackage(DownloadedDialogActivity.this) != null) {
                    InstallTracker.INSTANCE.put(getNotInstalledPackage(DownloadedDialogActivity.this), InstallSource.FROM_DOWNLOADED_DIALOG_ACTIVITY);
                }
            }
        });

        // The install button is shown only when the path is non-empty and the file exists, and
        // only this case builds notInstalledPackage. Nulls become defaults: an empty package name
        // and ad position, 0 coins and empty money when there is no install reward, and
        // impressions 0.
        if (!Strings.isNullOrEmpty(appInstallPath) && new File(appInstallPath).exists()) {
            notInstalledPackage = new NotInstalledPackage(
                    Strings.nullToEmpty(packageName),
                    appName,
                    appIconUrl,
                    appInstallPath,
                    installCoinsReward != null ? installCoinsReward.getCoinsOptional().or(0) : 0,
                    installCoinsReward != null ? installCoinsReward.getMoneyOptional().or("") : "",
                    adPositionId == null ? "" : adPositionId,
                    sourceParseTag,
                    sourceTag,
                    TimeUtils.getCurrentTime(),
                    0
            );
            btnInstallParent.setVisibility(View.VISIBLE);
            // With the button visible the tag list drops its bottom margin; otherwise it keeps
            // 53dp.
            LayoutUtils.updateRelativeLayoutParams(llExtraList, (RelativeLayout.LayoutParams params) -> {
                params.bottomMargin = 0;
            });
        }
        else {
            btnInstallParent.setVisibility(View.GONE);
            LayoutUtils.updateRelativeLayoutParams(llExtraList, (RelativeLayout.LayoutParams params) -> applyBottomMargin(params));
        }

        // Install-show tracking needs a package name, so it is skipped when the name is null or
        // empty.
        if (!TextUtils.isEmpty(packageName)) {
            AppInstallHelper.trackShow(this.getApplicationContext(), packageName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Records any still-pending package with the current time and zero impressions, whether
        // the screen closed by button, by back press or by the system. After a cancelled install
        // the field is already null, so nothing is recorded here.
        NotInstalledPackage result = notInstalledPackage;
        if (result != null) {
            result.setSaveTimeInMillis(TimeUtils.getCurrentTime());
            result.setImpressions(0);
            new NotOpenedPackageTracker(getApplicationContext()).track(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!exposureReported) {
            exposureReported = true;
            // Logs the download guide show event with the session id from the extras, which may be
            // null.
            EventTracker.logShow(GuideEventType.DOWNLOAD, sessionId);
        }
    }
}
