/*
 * Plays a staggered pop on each direct child: each grows from 60% to full scale over 300 ms, child
 * i starting i times 100 ms after the call. Each child gets its own AnimatorSet, and the optional
 * listener is told as each one ends, with the child's index.
 */
package com.baselib.ui.views.animlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout whose children pop in one after another; the listener hears each one end. */
public class AnimConstraintLayout extends ConstraintLayout {
    /**
     * A class with an empty method, so callers override only onItemAnimationEnd.
     */
    public static class ItemAnimatorListener {
        public void onItemAnimationEnd(int position, Animator animator) {
        }
    }

    private ItemAnimatorListener listener;

    public AnimConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemAnimatorListener(ItemAnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Builds fresh animators on each call; calling again mid-play starts a second set on the same
     * children.
     */
    public void playAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            AnimatorSet pop = new AnimatorSet();
            pop.playTogether(ObjectAnimator.ofFloat(child, "scaleX", 0.6f, 1f), ObjectAnimator.ofFloat(child, "scaleY", 0.6f, 1f));
            pop.setDuration(300);
            // Child at index 3 starts at 300 ms and ends at 600 ms.
            pop.setStartDelay(i * 100L);
            final int position = i;
            pop.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Read at each end, so a listener set or cleared mid-play affects the children
                    // still running.
                    if (listener != null) {
                        listener.onItemAnimationEnd(position, animation);
                    }
                }
            });
            pop.start();
        }
    }
}
