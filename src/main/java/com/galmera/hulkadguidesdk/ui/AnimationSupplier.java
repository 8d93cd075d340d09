package com.galmera.hulkadguidesdk.ui;

import com.google.common.base.Supplier;

/**
 * Shared supplier handed to LayoutUtils.setLottieAnimation for the finger animation. Each get()
 * builds and configures a new instance, and nothing is cached.
 */
public final class AnimationSupplier implements Supplier {
    public static final AnimationSupplier SUPPLIER;

    public final com.airbnb.lottie.f createFingerAnimation() {
        com.airbnb.lottie.f composition = new com.airbnb.lottie.f();
        composition.a("lotties/finger_up");
        composition.e(-1);
        composition.d(1);
        composition.j();
        return composition;
    }

    @Override
    public com.airbnb.lottie.f get() {
        return this.createFingerAnimation();
    }

    static {
        AnimationSupplier supplier = new AnimationSupplier();
        SUPPLIER = supplier;
    }
}
