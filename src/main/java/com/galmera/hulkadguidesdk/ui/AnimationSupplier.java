/*
 * Supplies the finger-hint drawable for LayoutUtils.setLottieAnimation. Each get returns a new
 * LottieDrawable that already plays, repeats without end (-1) in restart mode, and takes its
 * images from the lotties/finger_up asset folder. SUPPLIER is the single shared instance.
 */
package com.galmera.hulkadguidesdk.ui;

import com.google.common.base.Supplier;

public final class AnimationSupplier implements Supplier {
    public static final AnimationSupplier SUPPLIER;

    public final com.airbnb.lottie.LottieDrawable createFingerAnimation() {
        com.airbnb.lottie.LottieDrawable composition = new com.airbnb.lottie.LottieDrawable();
        composition.setImagesAssetsFolder("lotties/finger_up");
        composition.setRepeatCount(-1);
        composition.setRepeatMode(1);
        composition.playAnimation();
        return composition;
    }

    @Override
    public com.airbnb.lottie.LottieDrawable get() {
        return this.createFingerAnimation();
    }

    static {
        AnimationSupplier supplier = new AnimationSupplier();
        SUPPLIER = supplier;
    }
}
