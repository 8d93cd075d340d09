/*
 * Rebinds one BoostCardHolder to the same BoostCardModel while changing the stored last-boost
 * time, the static boostSizeText and the compact flag. After each bind it checks the summary, size
 * and title views. The holder reads this state only at bind time, so each change shows only after
 * the next bind call.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boost card shows "optimized" for ten minutes after a boost, or while a boost's freed size is shown. */
@RunWith(RobolectricTestRunner.class)
public class BoostCardRuleTest {

    @Test
    public void optimizedWithinTenMinutesOfABoost() {
        Application app = RuntimeEnvironment.getApplication();
        BoostCardHolder holder = new BoostCardHolder(app, LayoutInflater.from(app).inflate(R.layout.home_card_item, null));
        BoostCardModel card = new BoostCardModel();
        long now = System.currentTimeMillis();

        // 9 minutes back is inside the ten-minute window, so the card reads Optimized and hides
        // the size.
        PrefsHelper.putLong(app, "already_booster_time", now - 9 * 60_000L);
        holder.bind(card);
        assertEquals("Optimized", holder.summaryView.getText().toString());
        assertEquals(View.GONE, holder.sizeView.getVisibility());

        // 11 minutes back is outside the window, yet a non-empty boostSizeText on its own still
        // keeps Optimized.
        PrefsHelper.putLong(app, "already_booster_time", now - 11 * 60_000L);
        NotificationBoostActivity.boostSizeText = "120 MB";
        holder.bind(card);
        assertEquals("a boost's freed size still shown", "Optimized", holder.summaryView.getText().toString());

        // With the size text cleared, nothing keeps Optimized: the summary shows the prompt and
        // the size view comes back.
        NotificationBoostActivity.boostSizeText = "";
        holder.bind(card);
        assertEquals("Free up unused memory", holder.summaryView.getText().toString());
        assertEquals(View.VISIBLE, holder.sizeView.getVisibility());

        // Compact mode hides the summary and leaves only the title.
        card.compact = true;
        holder.bind(card);
        assertEquals(View.GONE, holder.summaryView.getVisibility());
        assertEquals("Memory Boost", holder.titleView.getText().toString());
    }
}
