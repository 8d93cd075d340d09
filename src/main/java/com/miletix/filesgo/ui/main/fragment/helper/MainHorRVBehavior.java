/*
 * A CoordinatorLayout behavior that watches the parent's touch stream in onInterceptTouchEvent. It
 * records whether a gesture began inside the child's visible area and keeps the previous event
 * position in lastX/lastY. Once a move is judged horizontal, or the finger lifts, it intercepts,
 * and the parent then routes later events to onTouchEvent, which forwards them to the child in the
 * child's coordinates. The fields carry over from call to call, so events must arrive in gesture
 * order.
 */
package com.miletix.filesgo.ui.main.fragment.helper;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Hands horizontal swipes that start inside the child's visible area over to the child,
 * replaying a synthetic ACTION_DOWN at the last touch position first.
 */
public class MainHorRVBehavior extends CoordinatorLayout.Behavior<View> {
    private final Rect visibleRect = new Rect();
    private int lastX;
    private int lastY;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture; MOVE and UP hand off only when
     * it is true.
     */
    private boolean touchInside;

    public MainHorRVBehavior() {
    }

    public MainHorRVBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Events exactly at (0,0) are skipped entirely, without updating lastX/lastY, as are all
        // events while the child is not visible.
        if (child.getVisibility() != View.VISIBLE || (x == 0 && y == 0)) {
            return false;
        }
        child.getLocalVisibleRect(visibleRect);
        // The local rect is in the child's own coordinates, and shifting it by the child's
        // left/top puts it in the parent's coordinates, like ev. Example: a child at (100,50) with
        // local rect (0,0,200,80) gives (100,50,300,130).
        visibleRect.offset(child.getLeft(), child.getTop());
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInside = visibleRect.contains(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchInside) {
                    // Compares with the previous event: last (10,10) and now (30,15) give |dx| 20
                    // > |dy| 5, so the move is horizontal.
                    if (Math.abs(lastX - x) > Math.abs(lastY - y)) {// 根据移动距离判断是否是水平移动
                        // The synthetic down sits at the previous position, converted to the
                        // child's frame, so the child's gesture starts where the horizontal
                        // movement began.
                        child.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 10L, MotionEvent.ACTION_DOWN, lastX - child.getLeft(), lastY - child.getTop(), 0));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchInside) {
                    child.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 5L, MotionEvent.ACTION_DOWN, lastX - child.getLeft(), lastY - child.getTop(), 0));
                    // The synthetic down plus the real up, shifted into the child's frame, give
                    // the child a complete tap.
                    onTouchEvent(parent, child, ev);
                    return true;
                }
                break;
        }
        // Updated only when the event is not intercepted, so after a hand-off lastX/lastY keep the
        // last position seen before it.
        lastX = x;
        lastY = y;
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // ev is in the parent's coordinates; it is shifted into the child's frame for dispatch and
        // then shifted back, so the parent still sees the event unchanged.
        ev.offsetLocation(-child.getLeft(), -child.getTop());
        boolean handled = child.dispatchTouchEvent(ev);
        ev.offsetLocation(child.getLeft(), child.getTop());
        return handled;
    }
}
