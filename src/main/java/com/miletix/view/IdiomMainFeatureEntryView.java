/*
 * Drives a looping hint animation over an inflated entry layout. onFinishInflate finds the icon,
 * summary and hand views, and a delayed post after attach starts the hand animator. Each run
 * schedules the next one while the view stays attached. One fraction, rising from 0 to 1 and
 * falling back, shrinks the icon from its enlarged scale to normal, grows the summary by the same
 * factor, and slides the hand right while fading it. Detaching cancels the running animator.
 */
package com.miletix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miletix.filesgo.R;

public class IdiomMainFeatureEntryView extends ConstraintLayout {

    private View handView;
    private View entranceIcon;
    private View entranceSummary;
    private ValueAnimator handAnimator;
    /**
     * Extra scale at the animation's rest point: the icon rests at 1.15 and the summary peaks at
     * 1.15.
     */
    private final float scaleFactor = 0.15F;
    private int handStartX;

    public IdiomMainFeatureEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdiomMainFeatureEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        entranceIcon = findViewById(R.id.iv_feature_entrance_icon);
        // Preset to the fraction-0 scale so the icon does not jump when the first run begins.
        entranceIcon.setScaleX(1 + scaleFactor);
        entranceIcon.setScaleY(1 + scaleFactor);
        entranceSummary = findViewById(R.id.tv_feature_entrance_summary);
        handView = findViewById(R.id.iv_hand);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first run waits one second after attach, and any error from starting it is swallowed
        // so it cannot crash the window.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startHandAnimation();
                } catch (Throwable ignored) {
                }
            }
        }, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (handAnimator != null) {
            handAnimator.cancel();
        }
    }

    // Plays the hand swipe once there and back, then repeats it after a short pause while attached.
    private void startHandAnimation() {
        // Cancelling first keeps a single animator driving the views before a new one replaces it.
        cancelAnimator();
        if (!isAttachedToWindow()) {
            return;
        }
        // The int values 0 and 1 are never read, only the animated fraction. It rises over 450 ms
        // and, with one reversed repeat, falls back over another 450 ms.
        handAnimator = ValueAnimator.ofInt(0, 1);
        handAnimator.setDuration(450L);
        handAnimator.setRepeatCount(1);
        handAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Read at each run because the width is only known after layout; a 100 px hand starts at
        // -20 and ends at 80.
        handStartX = -handView.getWidth() / 5;
        handView.setTranslationX(handStartX);
        handAnimator.addUpdateListener(animation -> onAnimatorUpdated(animation));
        handAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isAttachedToWindow()) {
                    AnimatorListenerAdapter listener = this;
                    postDelayed(() -> {
                        restartAnimation();
                    }, 200);
                }
            }

            private void restartAnimation() {
                startHandAnimation();
            }
        });
        handAnimator.start();
    }

    private void onAnimatorUpdated(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        applyAnimationFraction(fraction);
    }

    private void applyAnimationFraction(float fraction) {
        try {
            entranceIcon.setScaleX((1 - fraction) * scaleFactor + 1);
            entranceIcon.setScaleY((1 - fraction) * scaleFactor + 1);

            entranceSummary.setScaleX(1 + scaleFactor * fraction);
            entranceSummary.setScaleY(1 + scaleFactor * fraction);

            handView.setTranslationX(handStartX + handView.getWidth() * fraction);
            handView.setAlpha(1 - fraction);
        } catch (Throwable ignored) {
        }
    }
}
