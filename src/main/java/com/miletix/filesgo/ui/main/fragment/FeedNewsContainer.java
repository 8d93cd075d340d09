/*
 * A FrameLayout that lets a child gesture keep its touches away from the parent: before each event
 * is dispatched it tells the parent to stop intercepting while touch is enabled, and to intercept
 * normally again while it is disabled. Its own onTouchEvent consumes events only while touch is
 * disabled. The two-argument and five-argument constructors fill in defaults through a bit mask
 * and then reach the three-argument one.
 */
package com.miletix.filesgo.ui.main.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedNewsContainer extends FrameLayout {
    /**
     * Starts false, so until setTouchEnable(true) is called the parent may intercept and this view
     * consumes touches.
     */
    private boolean touchEnabled;
    public static final Companion companion = new Companion(null);

    public FeedNewsContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public FeedNewsContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void setTouchEnable(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns true only when disabled, so touches that children leave unhandled are consumed
        // here instead of going up to the parent.
        return !this.touchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.touchEnabled) {
            // Set again on each dispatched event, so toggling touchEnabled in the middle of a
            // gesture takes effect on the next event.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public FeedNewsContainer(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask replaces attributeSet with null, and bit 4 replaces the style with 0;
        // the two-argument constructor passes 4, so it keeps its attributes and gets style 0.
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
