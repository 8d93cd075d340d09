/*
 * Shows a brief, non-touchable overlay near the top of the screen that congratulates the user on a
 * reward for opening an app, then finishes itself after three seconds. show() passes the coin
 * count and the money text as plain extras. onCreate picks which amount to show according to money
 * mode, styles the title, amount and unit as one line and schedules finish() on the main handler.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import clean.AresConfig;

import com.google.common.base.Optional;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.util.AppLauncher;
import com.galmera.hulkadguidesdk.util.DensityUtils;
import com.galmera.hulkadguidesdk.util.HighlightTextSpan;
import com.galmera.hulkadguidesdk.util.MainHandler;
import com.galmera.hulkadguidesdk.util.MoneyUtils;

import java.math.BigDecimal;

public class AresOpenAppToastActivity extends AppCompatActivity {

    public static void show(Context context, int coins, String money) {
        Intent intent = new Intent(context.getApplicationContext(), AresOpenAppToastActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("coins", coins);
        bundle.putString("money", money);
        intent.putExtras(bundle);
        Uri uri = new Uri.Builder()
                .scheme("ares_open_app_toast_activity")
                .authority("ares_open_app_toast_activity")
                .build();
        intent.setData(uri);
        AppLauncher.launch(context, intent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ares_layout_get_coins_reward);
        // Touches fall through to the window behind, so nothing here is tappable and the timer is
        // the only way the screen closes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Bundle bundle = getIntent().getExtras();

        // Without extras the activity finishes at once and no text is built.
        if (bundle == null) {
            finish();
        } else {
            // A missing "coins" extra reads as 0, which gives an empty amount just like any count
            // of 0 or less.
            int coins = bundle.getInt("coins");
            String money = bundle.getString("money");
            FrameLayout root = findViewById(R.id.root);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            root.setLayoutParams(params);
            // Anchors the root at the top centre, 75dp down from the top edge.
            root.setPadding(0, (int) DensityUtils.dpToPx(getApplicationContext(), 75), 0, 0);
            String title = getString(R.string.ares_congratulations_on_getting);
            String coinsString =
                    coins <= 0 ?
                            "" :
                            " " + coins + " ";
            String unit = getString(R.string.ares_gold_coin_reward);
            if (AresConfig.isMoneyMode()) {
                Optional<BigDecimal> moneyOptional = MoneyUtils.parseMoney(money);
                // The money text is shown exactly as passed once it parses to a valid amount, so
                // "1.50" stays "1.50". An unparseable or invalid value hides the amount and leaves
                // only the title and unit.
                coinsString = moneyOptional.isPresent() && MoneyUtils.isValidAmount(moneyOptional.get()) ?
                        " " + money + " " :
                        "";
                unit = getString(R.string.ares_gold_yuan);
            }
            // Offsets follow the part lengths, so an empty amount gives a zero-length red span,
            // which SPAN_INCLUSIVE_EXCLUSIVE permits.
            SpannableStringBuilder builder = new SpannableStringBuilder(title + coinsString + unit);
            TextAppearanceSpan titleTextAppearanceSpan = new TextAppearanceSpan(
                    null,
                    Typeface.BOLD,
                    Math.round(DensityUtils.spToPx(this, 16)),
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
                    Typeface.BOLD,
                    Math.round(DensityUtils.spToPx(this, 16)),
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)),
                    null
            );
            builder.setSpan(unitTextAppearanceSpan, title.length() + coinsString.length(), title.length() + coinsString.length() + unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView text = root.findViewById(R.id.text);
            text.setText(builder);

            // Finishing after 3000 ms ends the toast; no other path closes it once it is shown.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000L);
        }
    }
}
