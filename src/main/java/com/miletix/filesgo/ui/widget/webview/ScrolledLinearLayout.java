/*
 * Scrolls this vertical LinearLayout by flinging an OverScroller and tells a ScrollListener how
 * fast a scroll arrived at the top. fling starts the animation. Each redraw then runs
 * computeScroll, which advances the scroll position and compares it with the position saved on the
 * previous pass.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ScrolledLinearLayout extends LinearLayout {

    private ScrollListener scrollListener;
    private OverScroller scroller;
    private int lastScrollY;
    private long lastScrollTime;

    public ScrolledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new OverScroller(context);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void fling(int velocityY, int minScrollY, int maxScrollY) {
        // The horizontal range is zero, so only Y moves, clamped between minScrollY and
        // maxScrollY. invalidate schedules the first computeScroll.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, minScrollY, maxScrollY);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, invalidate schedules another pass, so this repeats
        // every frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        int scrollY = getScrollY();

        // reached the top after scrolling: hand the remaining speed (capped) to the listener
        if (lastScrollY > 0 && scrollY == 0 && scrollListener != null) {
            final int deltaY = Math.abs(scrollY - lastScrollY);
            final long currentTime = System.currentTimeMillis();
            // Example: moving 40 px to the top in 16 ms gives 40 * 1000 / 16 = 2500 px/s, which is
            // then capped to 1500.
            int velocityY = (int) (deltaY * 1000 / (currentTime - lastScrollTime));
            if (velocityY > 1500) velocityY = 1500;
            scrollListener.onScrollToTop(velocityY);
        }
        // Saved on every pass, including passes where nothing moved.
        lastScrollTime = System.currentTimeMillis();
        lastScrollY = scrollY;
    }
}
