/*
 * Draws one dot per page of the first sibling ViewPager that has an adapter, filling the dot at
 * currentIndex; setCurrentIndex triggers a redraw. The page count is looked up again on every
 * draw, so an adapter set later is picked up at the next redraw.
 */
package com.miletix.filesgo.ui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/** Page dots for the ViewPager beside it in the same parent; the current page's dot is filled. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * With no ViewGroup parent, or no sibling ViewPager that has an adapter, the count is 0 and no
     * dots are drawn.
     */
    private int pageCount() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewPager && ((ViewPager) child).getAdapter() != null) {
                    return ((ViewPager) child).getAdapter().getCount();
                }
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        int count = pageCount();
        // Dot centres are three radii apart and the row is centred; with width 100, height 10 and
        // 4 pages, the radius is 5, the row is 60 wide and the centres fall at 27.5, 42.5, 57.5
        // and 72.5.
        float left = (getWidth() - count * radius * 3) / 2f + radius * 1.5f;
        for (int i = 0; i < count; i++) {
            // 0x80FFFFFF is white at half opacity.
            paint.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(left + i * radius * 3, radius, radius, paint);
        }
    }
}
