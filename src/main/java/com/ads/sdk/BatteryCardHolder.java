/*
 * Binds a battery-saver model into a home card and passes taps on to the model's listener. After
 * the patch check and the superclass bind, compact mode shows only the icon and title. The full
 * layout adds a fixed subtitle, and the model stored in bind is what onClick reports.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BatteryCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BatteryCardModel card;

    public BatteryCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40726, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // A model of any other type is ignored and the previously stored card stays.
            if (model != null && model instanceof BatteryCardModel) {
                this.card = (BatteryCardModel) model;
                if (this.isCompactMode()) {
                    this.setCompactContent(R.drawable.home_mid_battery, R.string.name_battery_save);
                } else {
                    // Unlike the clean cards, this uses setListContent without the model, so the
                    // row shows only fixed resources.
                    this.setListContent(R.string.string_save_power_right, R.string.name_battery_save, R.drawable.home_list_battery);
                    // summaryView is filled only in the full layout; compact mode leaves it
                    // untouched.
                    this.summaryView.setText(R.string.main_item_battery_subtitle);
                }
            }
        }
    }

    public void onClick(View view) {
        // Both card and listener must be set by an earlier bind, otherwise the tap is dropped.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40727, new Class[]{View.class}, Void.TYPE).isSupported && this.card != null && this.card.listener != null) {
            this.card.listener.onCardSelected(this.card);
        }
    }
}
