// Stand-in for the maker's UI library's call-to-action button (not served): a text button that pulses once started.
package org.diversion.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public class AnimationEffectButton extends AppCompatTextView {
    public AnimationEffectButton(Context context) {
        super(context);
    }

    public AnimationEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the pulse; tag names the ad slot the button belongs to. */
    public void start(String tag) {
        setTag(tag);
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.06f, 1f, 1.06f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }
}
