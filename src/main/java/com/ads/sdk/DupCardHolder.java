/*
 * Binds a duplicate-file clean model into a home card and passes taps on to the model's listener.
 * After the patch check and the superclass bind, compact mode shows the icon and title, and the
 * full layout also passes the model. onClick reports the model kept by the last matching bind.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DupCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private DupCardModel card;

    public DupCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40731, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // A model of any other type is ignored and the earlier card stays bound.
            if (model != null && model instanceof DupCardModel) {
                this.card = (DupCardModel) model;
                if (this.isCompactMode()) {
                    this.setCompactContent(R.drawable.home_mid_dup, R.string.string_dup_clean);
                } else {
                    // The full layout passes the model itself, together with the clean-now label,
                    // title and duplicate icon.
                    this.setCardContent(this.card, R.string.string_view_clean_now, R.string.string_dup_clean, R.drawable.home_list_dup);
                }
            }
        }
    }

    public void onClick(View view) {
        // The tap is dropped unless a model and its listener are present.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40732, new Class[]{View.class}, Void.TYPE).isSupported && this.card != null && this.card.listener != null) {
            this.card.listener.onCardSelected(this.card);
        }
    }
}
