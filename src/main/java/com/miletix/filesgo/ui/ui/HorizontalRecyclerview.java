/*
 * A RecyclerView that takes touch gestures from its ancestors whenever its content can scroll in
 * any direction.
 */
package com.miletix.filesgo.ui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerview extends RecyclerView {

    public HorizontalRecyclerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerview(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every dispatched event; while the content fits both ways, the parent is not
        // asked and may still intercept, for example for its own scrolling.
        boolean canScroll = canScrollHorizontally(-1) || canScrollHorizontally(1);
        boolean canScrollVertically = canScrollVertically(-1)||canScrollVertically(1);// 询问它是否能够上下移动
        if (canScroll||canScrollVertically) {
            // 如果能左右滑动，或者上下滑动，那么由当前View处理点击事件
            ViewParent parent = getParent();
            if (parent != null) {
                // 通知多级嵌套的所有父view不允许拦截当前事件
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
