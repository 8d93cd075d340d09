/*
 * Finds the reward button, id button, inside an item view. PackageViewHolder calls it lazily on
 * first use, and bindPrice then sets the button's text, padding and click listener.
 */
package com.galmera.hulkadguidesdk.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galmera.hulkadguidesdk.R;

import org.diversion.utility.ui.AnimationEffectButton;

public final class ButtonViewProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public AnimationEffectButton invoke() {
        return (AnimationEffectButton) this.view.findViewById(R.id.button);
    }

    public ButtonViewProvider(View view) {
        super(0);
        this.view = view;
    }
}
