/*
 * Binds the black-wallpaper model into a home card and passes taps on to the model's listener.
 * After the patch check and the superclass bind, compact mode shows the icon and title. The full
 * layout uses fixed list resources and a fixed tips text, and onClick reports the model stored by
 * the last matching bind.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WallpaperCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private WallpaperCardModel card;

    public WallpaperCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40724, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // A model of any other type is ignored and the previous card stays.
            if (model != null && model instanceof WallpaperCardModel) {
                this.card = (WallpaperCardModel) model;
                if (this.isCompactMode()) {
                    this.setCompactContent(R.drawable.home_black_wallpaper, R.string.black_wallpaper);
                } else {
                    // The same wallpaper drawable serves as both the compact and the list icon,
                    // and the model itself is not passed to the layout.
                    this.setListContent(R.string.string_save_power_now, R.string.black_wallpaper, R.drawable.home_black_wallpaper);
                    // The tips text is set only in the full layout; compact mode leaves
                    // summaryView unchanged.
                    this.summaryView.setText(R.string.black_wallpaper_tips);
                }
            }
        }
    }

    public void onClick(View view) {
        // The tap is forwarded only when a bound model has a listener.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40725, new Class[]{View.class}, Void.TYPE).isSupported && this.card != null && this.card.listener != null) {
            this.card.listener.onCardSelected(this.card);
        }
    }
}
