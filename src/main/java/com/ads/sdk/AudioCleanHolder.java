/*
 * Binds an audio-clean model into a home card and passes taps on to the model's listener. bind
 * first runs the PatchProxy check, then the superclass bind, then chooses the compact or the full
 * layout. The model stored during bind is what onClick later hands to onCardSelected, so a tap
 * before any successful bind does nothing.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioCleanHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AudioCardModel audioCard;
    private final boolean defaultFlag = false;

    public AudioCleanHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(CardModel model) {
        // Each method first asks PatchProxy whether a patch handles the call; the local body runs
        // only when isSupported is false.
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40814, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // A model of any other type is ignored and audioCard keeps its earlier value, so the
            // previous binding stays active.
            if (model != null && model instanceof AudioCardModel) {
                this.audioCard = (AudioCardModel) model;
                if (isCompactMode()) {
                    setCompactContent(R.drawable.home_mid_audio, R.string.string_audio_clean);
                } else {
                    // The full layout also passes the model itself, together with the button
                    // label, title and list icon.
                    setCardContent(this.audioCard, R.string.string_view_clean_now, R.string.string_audio_clean, R.drawable.home_list_audio);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both the bound card and its listener must be non-null, otherwise the tap is dropped
        // silently.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40815, new Class[]{View.class}, Void.TYPE).isSupported && this.audioCard != null && this.audioCard.listener != null) {
            this.audioCard.listener.onCardSelected(this.audioCard);
        }
    }
}
