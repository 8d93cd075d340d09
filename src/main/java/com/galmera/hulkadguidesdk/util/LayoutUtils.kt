package com.galmera.hulkadguidesdk.util

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.util.Consumer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieResult
import com.google.common.base.Supplier
import org.diversion.utility.ui.AnimationEffectButton

/** Layout and animation helpers of the ad-guide screens. */
object LayoutUtils {

    /** Plays the composition in a drawable from the supplier; a composition that failed to load shows nothing. */
    @JvmStatic
    fun setLottieAnimation(view: LottieAnimationView, result: LottieResult<LottieComposition>, supplier: Supplier<LottieDrawable>) {
        val composition = result.value ?: return
        val drawable = supplier.get()
        drawable.setComposition(composition)
        view.setImageDrawable(drawable)
        drawable.playAnimation()
    }

    @JvmStatic
    fun resetAnimation(view: LottieAnimationView) {
        (view.drawable as? LottieDrawable)?.cancelAnimation()
        view.setImageDrawable(null)
    }

    /** The button's text centred in it. */
    @JvmStatic
    fun applyDefaultLayout(button: AnimationEffectButton) {
        button.gravity = Gravity.CENTER
    }

    /** Changes the view's layout params in place and applies them. */
    @JvmStatic
    fun <T : ViewGroup.LayoutParams> modifyLayoutParams(view: View, layoutParamsConsumer: Consumer<T>) {
        @Suppress("UNCHECKED_CAST")
        layoutParamsConsumer.accept(view.layoutParams as T)
        view.layoutParams = view.layoutParams
    }

    @JvmStatic
    fun updateRelativeLayoutParams(view: View, layoutParamsConsumer: Consumer<RelativeLayout.LayoutParams>) {
        modifyLayoutParams(view, layoutParamsConsumer)
    }
}
