/*
 * A web view that shares vertical drags and flings with a ScrolledLinearLayout found three parents
 * up, which scrolls to show a bottom view under the page. The protected helpers need an order:
 * prepareScroll before finishTouch, because finishTouch reads the velocity tracker, and recordDown
 * before handleTouchMove, whose slop check measures from the down point. isScrollToBottom, set
 * through setIsScrollToBottom, decides whether drags move the container. When the container's own
 * scroll reaches its top, the listener turns the remaining speed into a fling of the page content.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import clean.DimenUtils;

import org.solrirel.libexportedwebview.webview.SafeWebView;

public class SplicingWebView extends SafeWebView {
    private View bottomView;
    private float downX;
    private float downY;
    private int touchSlop;
    private boolean isScrollToBottom;
    private float lastY;
    private float prevY;
    /**
     * 1 means the finger moved up (raw Y decreased), 2 means it moved down, and 0 means it did not
     * move; set on each move.
     */
    private int direction;
    /**
     * Set by onPause and cleared by onResume. While set, the container's scroll-to-top speed is
     * not passed on as a fling.
     */
    private boolean paused;
    private VelocityTracker velocityTracker;
    private int flingVelocity;
    private ScrolledLinearLayout scrollContainer;
    private boolean isTouching;

    public SplicingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public SplicingWebView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected boolean isBottomViewVisible() {
        return bottomView != null
                && bottomView.getVisibility() == View.VISIBLE;
    }

    protected void prepareScroll() {
        // Both steps do nothing if already done, so this can run on every gesture.
        attachScrollListener();
        initVelocityTracker();
    }

    protected void recordDown(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        // Seeding prevY with the down point makes the first move compare against it.
        prevY = downY;
        isTouching = true;
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * Returns isScrollToBottom as it stands after this move. A downward drag past the container's
     * top sets it to false here.
     */
    protected boolean handleTouchMove(MotionEvent ev) {
        lastY = ev.getRawY();
        if (lastY - prevY < 0) {
            direction = 1;
        } else if (lastY - prevY > 0) {
            direction = 2;
        } else {
            direction = 0;
        }

        if (isScrollToBottom && isBottomViewVisible()) {
            if (scrollContainer != null) {
                int scrollY = scrollContainer.getScrollY();
                // The container moves only while it is partly scrolled, between 0 (exclusive) and
                // the bottom view height, and only for a mostly vertical drag longer than the
                // touch slop.
                if (scrollY <= getWebBottomViewHeight() && scrollY > 0) {
                    float dx = Math.abs(ev.getRawX() - downX);
                    float dy = Math.abs(lastY - downY);
                    if ((dy > dx && dy > touchSlop)) {
                        // Example with height 300 and scrollY 250: the finger moves up 80, so
                        // deltaY is 80 and the container scrolls by min(80, 50) = 50 and stops at
                        // 300. The finger moves down 300, so deltaY is -300; the container scrolls
                        // by max(-300, -250) back to 0, and since -300 < -250 the flag is cleared.
                        int deltaY = (int) (prevY - lastY);
                        if (deltaY > 0) {
                            scrollContainer.scrollBy(0, Math.min(deltaY, getWebBottomViewHeight() - scrollY));
                        } else {
                            scrollContainer.scrollBy(0, Math.max(deltaY, -scrollY));
                            if (deltaY < -scrollY) {
                                isScrollToBottom = false;
                            }
                        }
                    }
                }
            }
        }

        prevY = lastY;
        return isScrollToBottom;
    }

    protected void finishTouch() {
        isTouching = false;
        // The fling below uses the velocity of the gesture that just ended. velocityTracker must
        // already have been obtained through prepareScroll.
        velocityTracker.computeCurrentVelocity(1000);
        // Velocity is in pixels per second because of the 1000 unit, and only its magnitude is
        // kept; the sign comes from direction.
        this.flingVelocity = Math.abs((int) velocityTracker.getYVelocity());
        if (isScrollToBottom && isBottomViewVisible()) {
            if (scrollContainer != null) {
                int scrollY = scrollContainer.getScrollY();
                if (scrollY > 0) {
                    // Direction of the last move picks the fling. Finger up flings toward the
                    // bottom view with a floor of getMinFlingY; finger down flings back toward 0.
                    // Direction 0 flings nothing.
                    if (direction == 1) {
                        scrollContainer.fling(flingVelocity, getMinFlingY(), getWebBottomViewHeight());
                    } else if (direction == 2) {
                        scrollContainer.fling(-flingVelocity, 0, getWebBottomViewHeight());
                    }
                }
            }
        }
    }

    private int getMinFlingY() {
        // Half the bottom view height plus the value DimenUtils.dp2px returns for 2, so an upward
        // fling ends past the midpoint.
        return (getWebBottomViewHeight() / 2) + DimenUtils.dp2px(getContext(), 2.0f);
    }

    protected void trackVelocity(MotionEvent ev) {
        velocityTracker.addMovement(ev);
    }

    protected void setIsScrollToBottom(boolean isScrollToBottom) {
        this.isScrollToBottom = isScrollToBottom;
    }

    protected void clearScrollToBottom() {
        if (scrollContainer != null) {
            // The flag is cleared only once the container is back at or above its top, and nothing
            // changes while there is no container.
            if (scrollContainer.getScrollY() <= 0) {
                isScrollToBottom = false;
            }
        }
    }

    protected void resetScroll() {
        if (scrollContainer == null) {
            // Looks for the container first, so the reset works even before any prepareScroll.
            attachScrollListener();
        }
        if (scrollContainer != null) {
            if (scrollContainer.getScrollY() != 0) {
                scrollContainer.scrollTo(0, 0);
            }
        }
        isScrollToBottom = false;
    }

    public void setBottomView(View view) {
        this.bottomView = view;
    }

    public void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulling the tracker here means prepareScroll must run again before the next
            // finishTouch.
            velocityTracker = null;
        }
    }

    private void attachScrollListener() {
        // The ScrolledLinearLayout must be this view's parent's parent's parent. If it is not,
        // scrollContainer stays null, the lookup is tried again on the next call, and every
        // container step is skipped.
        if (scrollContainer == null && getParent() != null) {
            ViewParent parent = getParent().getParent();
            if (parent != null) {
                parent = parent.getParent();
            }
            if (parent != null && parent instanceof ScrolledLinearLayout) {
                scrollContainer = (ScrolledLinearLayout) parent;
                scrollContainer.setScrollListener(new ScrollListener() {
                    @Override
                    public void onScrollToTop(int velocityY) {
                        try {
                            if (!paused) {
                                // A negative vertical velocity scrolls the web content toward its
                                // top, carrying on the motion the container ended.
                                flingScroll(0, -velocityY);
                            }
                        } catch (Exception e) {
                        }
                        // Cleared even when paused or when flingScroll throws, because the
                        // container is now at its top.
                        isScrollToBottom = false;
                    }
                });
            }
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private int getWebBottomViewHeight() {
        int height = 0;
        if (bottomView == null) {
            return 0;
        } else {
            height = bottomView.getHeight();
        }
        // Before layout bottomView's height is 0, so the method falls back to the value
        // DimenUtils.dp2px returns for 94.
        return height > 0 ? height : DimenUtils.dp2px(getContext(), 94.0f);
    }
}
