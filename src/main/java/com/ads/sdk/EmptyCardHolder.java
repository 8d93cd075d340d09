/*
 * Holder that shows no card content: bind runs only the patch check and the superclass bind, and
 * taps do nothing.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyCardHolder(Context context, View itemView) {
        super(context, itemView);
        // Sets the inherited context field directly after the superclass constructor has run.
        this.context = context;
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40841, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
        }
    }

    public void onClick(View v) {
    }
}
