/*
 * Finds the finger_up_animation_view LottieAnimationView inside an item view. PackageViewHolder
 * wraps it in a Lazy, so the lookup happens only on first access.
 */
package com.galmera.hulkadguidesdk.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.airbnb.lottie.LottieAnimationView;
import com.galmera.hulkadguidesdk.R;

public final class AnimationViewProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public LottieAnimationView invoke() {
        return (LottieAnimationView) this.view.findViewById(R.id.finger_up_animation_view);
    }

    public AnimationViewProvider(View view) {
        super(0);
        this.view = view;
    }
}
