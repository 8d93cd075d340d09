/*
 * Shows a screen for one app package, with an optional install-reward message, two check-marked
 * labels and a button that opens the app and may request an open-app reward. start() packs the
 * arguments into intent extras, and onCreate() reads them back into the public fields before
 * building every view from those fields. onCreate() also builds a NotOpenedPackage entry for a
 * non-empty package name. A click on the open button removes that entry from
 * NotOpenedPackageTracker and clears the field; otherwise onDestroy() saves it. onResume() logs
 * the show event only once per activity instance.
 */
package com.galmera.hulkadguidesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import clean.AppContext;
import clean.AppInstallHelper;
import clean.PackageRecords;
import clean.EventTracker;
import clean.GuideEventType;
import clean.AresConfig;

import com.ares.view.LongCTAButtonParent;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackageTracker;
import com.galmera.hulkadguidesdk.receiver.TimeUtils;
import com.galmera.hulkadguidesdk.util.AppLauncher;
import com.galmera.hulkadguidesdk.util.ImageLoader;
import com.galmera.hulkadguidesdk.util.MoneyUtils;
import com.galmera.hulkadguidesdk.util.MainHandler;
import com.galmera.hulkadguidesdk.util.LayoutUtils;
import com.galmera.hulkadguidesdk.util.DrawableImageSpan;
import com.galmera.hulkadguidesdk.util.HighlightTextSpan;
import com.galmera.hulkadguidesdk.util.ClickListener;
import com.galmera.hulkadguidesdk.util.DensityUtils;
import com.galmera.hulkadguidesdk.util.InstallButtonBinder;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.diversion.utility.ui.AnimationEffectButton;

/**
 * The layout is set in onCreate; the close button, the back key and the open button each log a
 * click before the screen finishes.
 */
public class InstalledDialogActivity extends AppCompatActivity {

    /**
     * Extra keys shared by start() and onCreate(); renaming one on only one side leaves the
     * matching field null.
     */
    private static final String ARG_APP_PACKAGE_NAME = "ARG_APP_PACKAGE_NAME";
    private static final String ARG_APP_NAME = "ARG_APP_NAME";
    private static final String ARG_APP_ICON_URL = "ARG_APP_ICON_URL";
    private static final String ARG_DOWNLOAD_COINS_REWARD = "ARG_DOWNLOAD_COINS_REWARD";
    private static final String ARG_INSTALL_COINS_REWARD = "ARG_INSTALL_COINS_REWARD";
    private static final String ARG_OPEN_APP_COINS_REWARD = "ARG_OPEN_APP_COINS_REWARD";
    private static final String ARG_AD_POSITION_ID = "ARG_AD_POSITION_ID";
    /**
     * Holds the value passed to start() as sourceClass, which onCreate() reads into sourceTag.
     */
    private static final String ARG_SOURCE_TAG = "ARG_SOURCE_TAG";
    private static final String ARG_SOURCE_PARSE_TAG = "ARG_SOURCE_PARSE_TAG";
    private static final String ARG_SESSION_ID = "ARG_SESSION_ID";

    /**
     * Filled only by onCreate() from the intent extras. Each field stays null when its extra is
     * absent or the intent has no extras.
     */
    public String packageName;
    public String appName;
    public String iconUrl;
    public CoinsReward downloadReward;
    public CoinsReward installReward;
    public CoinsReward openAppReward;
    public String adPositionId;
    public String sourceTag;
    public String sourceParseTag;
    public String sessionId;
    /**
     * Set in onCreate() only for a non-empty package name. The open-button click nulls it so that
     * onDestroy() does not save it again.
     */
    public NotOpenedPackage notOpenedPackage;
    /**
     * Instance flag, so a recreated activity starts at false and logs the show event again.
     */
    public boolean resumed = false;

    /**
     * Does nothing for a null context. Rewards are put only when non-null, so the containsKey
     * checks in onCreate() leave the matching fields null. The sourceClass argument is stored
     * under ARG_SOURCE_TAG.
     */
    public static void start(@Nullable Context context, @Nullable String packageName,
                             @Nullable String appName, @Nullable String iconUrl,
                             @Nullable CoinsReward downloadReward, @Nullable CoinsReward installReward,
                             @Nullable CoinsReward openAppReward, @Nullable String adPositionId,
                             @Nullable String sourceParseTag, @Nullable String sourceClass,
                             @Nullable String sessionId) {
        if (context == null) {
            return;
        }
        // The component is resolved against the application context, not the caller context.
        Intent startIntent = new Intent(context.getApplicationContext(), InstalledDialogActivity.class);
        Bundle args = new Bundle();
        args.putString(ARG_APP_PACKAGE_NAME, packageName);
        args.putString(ARG_APP_NAME, appName);
        args.putString(ARG_APP_ICON_URL, iconUrl);
        if (downloadReward != null) {
            args.putParcelable(ARG_DOWNLOAD_COINS_REWARD, downloadReward);
        }
        if (installReward != null) {
            args.putParcelable(ARG_INSTALL_COINS_REWARD, installReward);
        }
        if (openAppReward != null) {
            args.putParcelable(ARG_OPEN_APP_COINS_REWARD, openAppReward);
        }
        args.putString(ARG_AD_POSITION_ID, adPositionId);
        args.putString(ARG_SOURCE_PARSE_TAG, sourceParseTag);
        args.putString(ARG_SOURCE_TAG, sourceClass);
        args.putString(ARG_SESSION_ID, sessionId);
        startIntent.putExtras(args);
        // Every launch gets the same fixed data URI, whatever the package.
        Uri uri = new Uri.Builder().scheme("installed_dialog_activity").authority("installed_dialog_activity").build();
        startIntent.setData(uri);
        AppLauncher.launch(context, startIntent, false);
    }

    public InstalledDialogActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.ares_activity_installed);

        // With no intent or no extras, all fields stay null. No reward views are then shown and
        // the empty-package branch below hides the button row.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                packageName = bundle.getString(ARG_APP_PACKAGE_NAME);
                appName = bundle.getString(ARG_APP_NAME);
                iconUrl = bundle.getString(ARG_APP_ICON_URL);
                if (bundle.containsKey(ARG_DOWNLOAD_COINS_REWARD)) {
                    downloadReward = bundle.getParcelable(ARG_DOWNLOAD_COINS_REWARD);
                }
                if (bundle.containsKey(ARG_INSTALL_COINS_REWARD)) {
                    installReward = bundle.getParcelable(ARG_INSTALL_COINS_REWARD);
                }
                if (bundle.containsKey(ARG_OPEN_APP_COINS_REWARD)) {
                    openAppReward = bundle.getParcelable(ARG_OPEN_APP_COINS_REWARD);
                }
                adPositionId = bundle.getString(ARG_AD_POSITION_ID);
                sourceTag = bundle.getString(ARG_SOURCE_TAG);
                sourceParseTag = bundle.getString(ARG_SOURCE_PARSE_TAG);
                sessionId = bundle.getString(ARG_SESSION_ID);
            }
        }

        findViewById(R.id.fl_close).setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                closeDialog();
            }
        });

        // The coin image, the completion text and the reward text all use the same test:
        // installReward present with non-null coins. applyInstallTopMargin and
        // applyDownloadTopMargin use that test as well.
        ImageView topCoinsImageView = findViewById(R.id.iv_top_coins);
        if (installReward != null && installReward.getCoins() != null) {
            topCoinsImageView.setVisibility(View.VISIBLE);
        } else {
            topCoinsImageView.setVisibility(View.GONE);
        }

        TextView installCompleteTextView = findViewById(R.id.tv_install_complete);
        if (installReward != null && installReward.getCoins() != null) {
            installCompleteTextView.setVisibility(View.VISIBLE);
        } else {
            installCompleteTextView.setVisibility(View.GONE);
        }

        TextView coinsRewardTextView = findViewById(R.id.tv_coin_reward);
        if (installReward != null && installReward.getCoins() != null) {
            coinsRewardTextView.setVisibility(View.VISIBLE);
            // buildRewardText dereferences installReward without a check, which is only safe
            // because of the test on this branch.
            coinsRewardTextView.setText(buildRewardText(installReward, downloadReward));
        } else {
            coinsRewardTextView.setVisibility(View.GONE);
        }

        ImageView appIconImageView = findViewById(R.id.iv_app_icon);
        // A smaller top margin is used when the reward block above is visible.
        LayoutUtils.updateRelativeLayoutParams(appIconImageView, params -> applyDownloadTopMargin(params));
        // Loads iconUrl into the icon view, passing 12dp converted to pixels and rounded, plus the
        // default app icon resource.
        ImageLoader.load(this, iconUrl, Math.round(DensityUtils.dpToPx(this, 12F)), R.drawable.ares_icon_default_app, appIconImageView);

        TextView appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(appName);

        LinearLayout extraLinearLayout = findViewById(R.id.ll_extra_list);
        LayoutUtils.updateRelativeLayoutParams(extraLinearLayout, params -> applyInstallTopMargin(params));
        // Builds two labels, each with a check icon drawn by createLabelView.
        ArrayList<TextView> labelViewList = Lists.newArrayList(
                createLabelView(getString(R.string.ares_install_complete)),
                createLabelView(getString(R.string.ares_app_safe))
        );
        // Adds each label with a 40dp left margin. A 12dp spacer goes only between labels, so two
        // labels give label, spacer, label, with no spacer after the last one.
        for (int i = 0; i < labelViewList.size(); i++) {
            TextView labelView = labelViewList.get(i);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = Math.round(DensityUtils.dpToPx(this, 40F));
            extraLinearLayout.addView(labelView, linearLayoutParams);
            if (i < labelViewList.size() - 1) {
                View spaceView = new View(this);
                extraLinearLayout.addView(spaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.round(DensityUtils.dpToPx(this, 12f)));
            }
        }

        AnimationEffectButton downloadBtnTextView = (AnimationEffectButton) findViewById(R.id.btn_install);
        LongCTAButtonParent downloadBtnParentParent = findViewById(R.id.btn_install_parent);
        // The reward variant of the button is bound only when the open-app reward has non-null
        // coins; the test matches the one in the click handler.
        if (openAppReward != null && openAppReward.getCoins() != null) {
            new InstallButtonBinder(this, downloadBtnTextView).bindOpenReward(openAppReward);
        } else {
            new InstallButtonBinder(this, downloadBtnTextView).bindOpen();
        }
        // The button is started with adPositionId, which may be null.
        downloadBtnTextView.start(adPositionId);
        downloadBtnTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                // The app is launched first, then the pending entry is removed from the tracker.
                // Nulling the field keeps onDestroy() from saving it back.
                AppLauncher.launchApp(InstalledDialogActivity.this, packageName);

                if (notOpenedPackage != null) {
                    new NotOpenedPackageTracker(getApplicationContext()).remove(notOpenedPackage);
                    notOpenedPackage = null;
                }

                EventTracker.logClick("open_button", installReward, openAppReward, packageName, adPositionId);

                // With no open-app coins, the click only tracks an open event and finishes right
                // away, without a reward request.
                if (openAppReward == null || openAppReward.getCoins() == null) {
                    Bundle options = new Bundle();
                    options.putString("name_s", "ad_openApp");
                    options.putString("from_source_s", packageName);
                    options.putString("style_s", sourceParseTag);
                    options.putString("type_s", sourceTag);
                    options.putString("flag_s", adPositionId);
                    EventTracker.track(67240565, options, true);

                    finish();
                } else {
                    // A reward is expected but there is no ad position id to request it with, so
                    // the screen just closes.
                    if (adPositionId == null) {
                        finish();
                        return;
                    }
                    // Give the launched app a moment before requesting the open-app reward
                    MainHandler.getInstance().postDelayed(() -> {
                        // Skips the request if the package is already in the rewarded set, which
                        // allows at most one open reward per package; the set is filled in
                        // onRewarded below.
                        if (packageName != null && PackageRecords.getRewardedPackages(InstalledDialogActivity.this).contains(packageName)) {
                            finish();
                            return;
                        }
                        // The source type is derived from sourceParseTag. Success and failure both
                        // end with finish(), so the screen stays open for at least the 5000 ms
                        // delay.
                        AppInstallHelper.requestOpenReward(InstalledDialogActivity.this, adPositionId,
                                AppInstallHelper.toSourceType(sourceParseTag), new AppInstallHelper.RewardCallback() {
                                    @Override
                                    public void onFailure(int code, String msg) {
                                        finish();
                                    }

                                    @Override
                                    public void onRewarded(CoinsReward coinsReward, int durationInSeconds, int downloadTime) {
                                        // Missing coins show as 0 and missing money as an empty
                                        // string.
                                        AresOpenAppToastActivity.show(AppContext.getApplicationContext(), coinsReward.getCoinsOptional().or(0), coinsReward.getMoneyOptional().or(""));
                                        // Adds the package to the rewarded set so that later
                                        // clicks stop at the check above.
                                        if (packageName != null) {
                                            PackageRecords.addRewardedPackage(InstalledDialogActivity.this, packageName);
                                        }

                                        Bundle options = new Bundle();
                                        options.putString("name_s", "open_inspire");
                                        options.putString("style_s", "toast");
                                        options.putString("container_s", "download");
                                        // The coin count is sent as text, with a missing value
                                        // becoming "0".
                                        options.putString("text_s", coinsReward.getCoinsOptional().or(0).toString());
                                        options.putString("from_source_s", packageName);
                                        options.putString("flag_s", adPositionId);
                                        EventTracker.track(67240565, options, true);

                                        finish();
                                    }
                                });
                    }, 5000);
                }
            }
        });

        // With a null or empty package name, the open button row is hidden and the label list gets
        // the 53dp bottom margin. Otherwise the button stays visible and the bottom margin is 0.
        if (Strings.isNullOrEmpty(packageName)) {
            downloadBtnParentParent.setVisibility(View.GONE);
            LayoutUtils.updateRelativeLayoutParams(extraLinearLayout, params -> applyBottomMargin(params));
        } else {
            // Built only for a non-empty package name. Absent open-app coins, money or ad position
            // id are stored as 0, "" and "", and impressions start at 0.
            notOpenedPackage = new NotOpenedPackage(packageName, appName, iconUrl,
                    openAppReward != null ? openAppReward.getCoinsOptional().or(0) : 0,
                    openAppReward != null ? openAppReward.getMoneyOptional().or("") : "",
                    adPositionId != null ? adPositionId : "",
                    sourceParseTag, sourceTag, TimeUtils.getCurrentTime(), 0);

            // This branch also arms onDestroy() to save the entry unless the open button is
            // clicked.
            downloadBtnParentParent.setVisibility(View.VISIBLE);
            LayoutUtils.updateRelativeLayoutParams(extraLinearLayout,
                    (RelativeLayout.LayoutParams params) -> params.bottomMargin = 0);
        }

        // Same condition as the branch above, so any non-empty package name is recorded as
        // installed each time the screen is created.
        if (!TextUtils.isEmpty(packageName)) {
            PackageRecords.recordInstalled(InstalledDialogActivity.this.getApplicationContext(), packageName);
        }
    }

    /**
     * The back-key click is logged after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.logClick("back_press", installReward, openAppReward, packageName, adPositionId);
    }

    /**
     * Builds a label made of a check icon followed by two spaces and the text.
     */
    private TextView createLabelView(String text) {
        TextView labelView = new TextView(InstalledDialogActivity.this);
        // The two leading spaces separate the icon from the text.
        String labelText = "  " + text;
        // "[img]" is a placeholder replaced by the check icon span
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("[img]" + labelText);
        Drawable drawable = AppCompatResources.getDrawable(InstalledDialogActivity.this,
                R.drawable.ares_icon_clear_selected18);
        // If the drawable cannot be loaded, no image span is set and only the text style below is
        // applied.
        if (drawable != null) {
            int size = Math.round(DensityUtils.dpToPx(InstalledDialogActivity.this, 18F));
            drawable.setBounds(0, 0, size, size);
            // Offsets 0 to 5 are exactly the five characters of "[img]".
            stringBuilder.setSpan(new DrawableImageSpan(drawable),
                    0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The text span starts right after the placeholder. For text "Safe", labelText is "  Safe"
        // (length 6), so the full string has length 11 and the span covers 5 to 11.
        stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                        Math.round(DensityUtils.spToPx(InstalledDialogActivity.this, 14F)),
                        ColorStateList.valueOf(ContextCompat.getColor(InstalledDialogActivity.this,
                                R.color.ares_color_6C6C6C)), null),
                5, labelText.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        labelView.setText(stringBuilder);
        return labelView;
    }

    /**
     * Returns a three-part styled message: a congratulation prefix, a highlighted amount and an
     * ending. The span offsets below depend on that order of the parts.
     */
    private CharSequence buildRewardText(CoinsReward installReward, CoinsReward downloadReward) {
        String congratulationsOnGetting = getString(R.string.ares_congratulations_on_getting);
        String onTheGroundReward;
        // Missing coins on either reward count as 0. For example, install 10 and download 5 give
        // 15, shown as " 15 ". A total of 0 or less leaves the amount empty.
        int totalReward = installReward.getCoinsOptional().or(0) + (downloadReward == null || downloadReward.getCoins() == null ? 0 : downloadReward.getCoins().intValue());
        if (totalReward <= 0) {
            onTheGroundReward = "";
        } else {
            onTheGroundReward = " " + totalReward + " ";
        }
        String endReward = getString(R.string.ares_gold_coin_reward);

        // Cash mode replaces the coin amount and the end text. The cash strings are summed as
        // decimals, e.g. "1.5" + "0.5" shows " 2.0 ", and the amount appears only if the sum is
        // positive.
        if (AresConfig.isMoneyMode()) {
            // A money string that fails to parse counts as 0.0. A missing download reward or
            // missing download money counts as "0".
            BigDecimal totalMoney = BigDecimal.valueOf(MoneyUtils.parseDouble(installReward.getMoney()).or(0.0D))
                    .add(BigDecimal.valueOf(MoneyUtils.parseDouble(downloadReward == null || downloadReward.getMoney() == null ? "0" : downloadReward.getMoney()).or(0D)));
            String totalMoneyStr = totalMoney.toPlainString();
            Optional<BigDecimal> totalMoneyDecimal = MoneyUtils.parseMoney(totalMoneyStr);
            if (totalMoneyDecimal.isPresent() && MoneyUtils.isValidAmount(totalMoneyDecimal.get())) {
                onTheGroundReward = " " + totalMoneyStr + " ";
            } else {
                onTheGroundReward = "";
            }
            // In cash mode the ending text is replaced even when the amount is left empty.
            endReward = getString(R.string.ares_gold_yuan);
        }

        // Each part's span uses offsets taken from the lengths of the strings joined here, so a
        // change to any part keeps the spans aligned.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(congratulationsOnGetting + onTheGroundReward + endReward);
        stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                Math.round(DensityUtils.spToPx(InstalledDialogActivity.this, 18F)),
                ColorStateList.valueOf(ContextCompat.getColor(InstalledDialogActivity.this, R.color.black)), null),
                0, congratulationsOnGetting.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The amount is 24sp, bold and red, while the parts around it are 18sp and black. When the
        // amount is empty this span has zero length.
        stringBuilder.setSpan(new HighlightTextSpan(null, Typeface.BOLD,
                Math.round(DensityUtils.spToPx(InstalledDialogActivity.this, 24F)),
                ColorStateList.valueOf(ContextCompat.getColor(InstalledDialogActivity.this, R.color.red)), null),
                congratulationsOnGetting.length(), congratulationsOnGetting.length() + onTheGroundReward.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                Math.round(DensityUtils.spToPx(InstalledDialogActivity.this, 18F)),
                ColorStateList.valueOf(ContextCompat.getColor(InstalledDialogActivity.this, R.color.black)), null),
                congratulationsOnGetting.length() + onTheGroundReward.length(),
                congratulationsOnGetting.length() + onTheGroundReward.length() + endReward.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * The label list sits at 17dp below its anchor when the install reward block is shown, and at
     * 41dp otherwise.
     */
    private void applyInstallTopMargin(RelativeLayout.LayoutParams params) {
        if (installReward != null && installReward.getCoins() != null) {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 17f));
        } else {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 41f));
        }
    }

    /**
     * The icon sits at 16dp when the install reward block is shown, and at 53dp otherwise.
     */
    private void applyDownloadTopMargin(RelativeLayout.LayoutParams params) {
        if (installReward != null && installReward.getCoins() != null) {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 16F));
        } else {
            params.topMargin = Math.round(DensityUtils.dpToPx(this, 53F));
        }
    }

    /**
     * Applied only when the package name is empty and the button row is hidden.
     */
    private void applyBottomMargin(RelativeLayout.LayoutParams params) {
        params.bottomMargin = Math.round(DensityUtils.dpToPx(this, 53F));
    }

    /**
     * Saves the pending entry with the current time and 0 impressions whenever the open-button
     * click has not cleared it. This includes closing, the back key and recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notOpenedPackage != null) {
            notOpenedPackage.setSaveTimeInMillis(TimeUtils.getCurrentTime());
            notOpenedPackage.setImpressions(0);
            new NotOpenedPackageTracker(getApplicationContext()).save(notOpenedPackage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The show event is logged only on the first resume of this instance, not on every return to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            EventTracker.logShow(GuideEventType.INSTALL, sessionId);
        }
    }

    /**
     * Called by the close button's listener. It logs the click with the reward and ad details,
     * then finishes.
     */
    public void closeDialog() {
        EventTracker.logClick("close_button", installReward, openAppReward, packageName, adPositionId);
        finish();
    }
}
