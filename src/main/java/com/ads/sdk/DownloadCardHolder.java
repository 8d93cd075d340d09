/*
 * Binds a download clean model into a home card and passes taps on to the model's listener. bind
 * runs the patch check and the superclass bind, then shows the compact or full layout with the
 * same bdr title in both. onClick reports the last matching model that was bound.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private DownloadCardModel card;

    public DownloadCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40845, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // A model of any other type is ignored and the previous card stays.
            if (model != null && model instanceof DownloadCardModel) {
                this.card = (DownloadCardModel) model;
                if (this.isCompactMode()) {
                    this.setCompactContent(R.drawable.home_mid_down, R.string.bdr);
                } else {
                    // The full layout passes the model itself, together with the clean-now label
                    // and download icon.
                    this.setCardContent(this.card, R.string.string_view_clean_now, R.string.bdr, R.drawable.home_list_down);
                }
            }
        }
    }

    public void onClick(View view) {
        // The tap is forwarded only after a bind has stored a model that has a listener.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40846, new Class[]{View.class}, Void.TYPE).isSupported && this.card != null && this.card.listener != null) {
            this.card.listener.onCardSelected(this.card);
        }
    }
}
