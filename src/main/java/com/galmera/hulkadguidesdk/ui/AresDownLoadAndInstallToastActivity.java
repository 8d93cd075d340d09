/*
 * Shows a brief, non-touchable overlay near the bottom of the screen that announces the coin
 * reward, or in money mode the cash reward, for downloading and installing an app, then closes
 * itself after three seconds. show() puts the CoinsReward into the intent extras and starts the
 * screen through AppLauncher. onCreate reads the reward back, builds one styled line of title,
 * amount and unit, starts a looping finger animation and schedules finish() on the main handler.
 */
package com.galmera.hulkadguidesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import clean.AresConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.util.AppLauncher;
import com.galmera.hulkadguidesdk.util.DensityUtils;
import com.galmera.hulkadguidesdk.util.HighlightTextSpan;
import com.galmera.hulkadguidesdk.util.LayoutUtils;
import com.galmera.hulkadguidesdk.util.MainHandler;
import com.galmera.hulkadguidesdk.util.MoneyUtils;

import java.math.BigDecimal;

import org.diversion.utility.ui.AnimationEffectButton;
import org.diversion.utility.ui.UiUtils;

public class AresDownLoadAndInstallToastActivity extends AppCompatActivity {

    private static final String ARGS_COINS_REWARD = "ARGS_COINS_REWARD";

    public static void show(Context context, CoinsReward reward) {
        Intent intent = new Intent(context.getApplicationContext(), AresDownLoadAndInstallToastActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_COINS_REWARD, reward);
        intent.putExtras(bundle);
        // The fixed custom-scheme URI set as the intent data carries no payload; the reward
        // travels only in the parcelable extra that onCreate reads back.
        Uri uri = new Uri.Builder()
                .scheme("ares_download_and_install_toast_activity")
                .authority("ares_download_and_install_toast_activity")
                .build();
        intent.setData(uri);
        AppLauncher.launch(context, intent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ares_layout_download_app_to_get_coins_reward_v2);
        // With FLAG_NOT_TOUCHABLE, touches pass through to the window underneath, so the overlay
        // cannot be tapped or dismissed and only the timer below closes it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Bundle bundle = getIntent().getExtras();

        // With no extras there is nothing to show, so the activity finishes before any view is set
        // up.
        if (bundle == null) {
            finish();
        } else {
            CoinsReward coinsReward = bundle.getParcelable(ARGS_COINS_REWARD);
            FrameLayout root = findViewById(R.id.ares_download_app_root);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
            // Anchors the root at the bottom centre and lifts it with 160dp of bottom padding.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            root.setLayoutParams(params);
            root.setPadding(0, 0, 0, UiUtils.dpToPx(getApplicationContext(), 160.0F));
            AnimationEffectButton text = findViewById(R.id.text);
            Context context = getApplicationContext();
            String title = context.getString(R.string.ares_download_app_and_install_on_getting);
            // Absent coins count as 0, and any count of 0 or less gives an empty amount: 50
            // becomes " 50 ", while 0 leaves the title followed directly by the unit.
            int coins = coinsReward.getCoinsOptional().or(0);
            String coinsString =
                    coins <= 0 ?
                            "" :
                            " " + coins + " ";
            String unit = context.getString(R.string.ares_gold_coin_reward);
            if (AresConfig.isMoneyMode()) {
                title = context.getString(R.string.ares_click_to_get_v7);
                // A missing money value and an unparseable one both fall back to zero, which then
                // fails the amount check and hides the number.
                BigDecimal money =
                        coinsReward.getMoneyOptional()
                                .transform(input -> MoneyUtils.parseMoney(input).or(BigDecimal.ZERO))
                                .or(BigDecimal.ZERO);
                // stripTrailingZeros drops padding zeros and toPlainString keeps the result out of
                // exponent form, so "1.50" shows as "1.5" and "20.00" shows as "20" rather than
                // "2E+1".
                coinsString =
                        MoneyUtils.isValidAmount(money) ?
                                " " + money.stripTrailingZeros().toPlainString() + " " :
                                "";
                unit = context.getString(R.string.ares_gold_yuan);
            }
            // Span offsets come from the lengths of the three parts. A 10-char title with " 50 "
            // gives the amount [10,14) and starts the unit at 14. An empty amount makes a
            // zero-length span, which SPAN_INCLUSIVE_EXCLUSIVE allows; only
            // SPAN_EXCLUSIVE_EXCLUSIVE rejects zero length.
            SpannableStringBuilder builder = new SpannableStringBuilder(title + coinsString + unit);
            TextAppearanceSpan titleTextAppearanceSpan = new TextAppearanceSpan(
                    null,
                    Typeface.BOLD,
                    Math.round(DensityUtils.spToPx(context, 16)),
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)),
                    null
            );
            builder.setSpan(titleTextAppearanceSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            HighlightTextSpan rewardTextAppearanceSpan = new HighlightTextSpan(
                    null,
                    Typeface.BOLD,
                    Math.round(DensityUtils.spToPx(context, 24)),
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FFFB00)),
                    null
            );
            builder.setSpan(rewardTextAppearanceSpan, title.length(), title.length() + coinsString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            HighlightTextSpan unitTextAppearanceSpan = new HighlightTextSpan(
                    null,
                    Typeface.BOLD,
                    Math.round(DensityUtils.spToPx(context, 16)),
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)),
                    null
            );
            builder.setSpan(unitTextAppearanceSpan, title.length() + coinsString.length(), title.length() + coinsString.length() + unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            text.setText(builder);

            LayoutUtils.applyDefaultLayout(text);
            LottieAnimationView fingerDown = findViewById(R.id.finger_down);
            fingerDown.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the composition synchronously from assets. The supplier builds a drawable that
            // takes its images from the same asset folder and is drawn at twice scale. It repeats
            // forever (-1 is LottieDrawable.INFINITE) and restarts from the beginning on each loop
            // (1 is RESTART).
            LayoutUtils.setLottieAnimation(
                    fingerDown,
                    com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(context, "lotties/finger_down/data.json"),
                    () -> {
                        LottieDrawable lottieDrawable = new LottieDrawable();
                        lottieDrawable.setImagesAssetsFolder("lotties/finger_down");
                        lottieDrawable.setScale(2.0f);
                        lottieDrawable.setRepeatCount(-1);
                        lottieDrawable.setRepeatMode(1);
                        return lottieDrawable;
                    }
            );

            // Finishing after 3000 ms is the only way the screen ends, because the window takes no
            // touches.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000L);
        }
    }
}
