package com.miletix.filesgo.ui.result;

import android.view.animation.Animation;

/** Posted by a screen that hands the result page an animation it started, so the page can cancel it. */
public class ResultAnimationEvent {
    private final Animation animation;

    public ResultAnimationEvent(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }
}
